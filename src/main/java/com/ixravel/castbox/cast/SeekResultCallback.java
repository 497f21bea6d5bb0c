/*
 * Handles a cast seek result. A failure reports a stream error to the owner. A success sets the
 * playing flag from the receiver's current player state.
 */
package com.ixravel.castbox.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * A seek may resume a paused receiver, so the playing flag follows the receiver.
 */
class SeekResultCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
  final CastManager owner;

  SeekResultCallback(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
    // With no remote player the playing flag keeps its old value.
    if (!result.getStatus().isSuccess())
      owner.reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
    else if (owner.remotePlayer != null)
      owner.playing = owner.remotePlayer.getPlayerState() == RemoteMediaPlayer.PLAYER_STATE_PLAYING;
  }
}
