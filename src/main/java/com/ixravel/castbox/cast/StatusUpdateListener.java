/*
 * Passes every status update from the remote media player to the owner's checkFinished, holding
 * nothing itself.
 */
package com.ixravel.castbox.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;

class StatusUpdateListener implements RemoteMediaPlayer.OnStatusUpdatedListener {
  final CastManager owner;

  StatusUpdateListener(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onStatusUpdated() {
    owner.checkFinished();
  }
}
