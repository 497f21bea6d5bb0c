package com.ixravel.castbox.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * Keeps the receiver's player state, or the given one while no channel exists, and whether it
 * plays.
 */
class RequestStatusCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
  final CastManager owner;
  private final int initialState;

  RequestStatusCallback(CastManager owner, int initialState) {
    this.owner = owner;
    this.initialState = initialState;
  }

  @Override
  public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
    // Any failure reports STREAM_ERROR and leaves playerState and playing as they were.
    if (result.getStatus().isSuccess()) {
      // The state given at construction is used only while no remote player exists.
      owner.playerState = owner.remotePlayer != null ? owner.remotePlayer.getPlayerState() : initialState;
      // A receiver that still plays after a restart can be paused again.
      owner.playing = owner.playerState == RemoteMediaPlayer.PLAYER_STATE_PLAYING;
    } else
      owner.reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
  }
}
