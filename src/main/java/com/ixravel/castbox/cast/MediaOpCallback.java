/*
 * Ends a load or pause request to the cast receiver. A failure is logged with the operation name
 * and reported as a stream error. A success while the receiver plays marks the owner playing,
 * reports the load delay, sets the casting status and starts polling unless it already runs.
 */
package com.ixravel.castbox.cast;

import android.util.Log;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * Result of a load or pause: a receiver left playing counts as casting, and progress polling
 * starts unless it runs already.
 */
class MediaOpCallback implements ResultCallback<RemoteMediaPlayer.MediaChannelResult> {
  final CastManager owner;
  private final String operation;

  MediaOpCallback(CastManager owner, String operation) {
    this.owner = owner;
    this.operation = operation;
  }

  @Override
  public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
    if (!result.getStatus().isSuccess()) {
      Log.e("castbox", operation + " failed");
      owner.reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
    } else if (owner.remotePlayer != null && owner.remotePlayer.getPlayerState() == RemoteMediaPlayer.PLAYER_STATE_PLAYING) {
      owner.playing = true;
      owner.reportLoadDelay();
      if (owner.statusListener != null)
        owner.statusListener.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_CASTING);
      if (!owner.polling)
        owner.startPolling();
    }
  }
}
