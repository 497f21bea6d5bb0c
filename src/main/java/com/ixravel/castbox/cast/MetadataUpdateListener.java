/*
 * Forwards every metadata update from the remote media player to the owner's checkFinished,
 * keeping no state of its own.
 */
package com.ixravel.castbox.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;

class MetadataUpdateListener implements RemoteMediaPlayer.OnMetadataUpdatedListener {
  final CastManager owner;

  MetadataUpdateListener(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onMetadataUpdated() {
    owner.checkFinished();
  }
}
