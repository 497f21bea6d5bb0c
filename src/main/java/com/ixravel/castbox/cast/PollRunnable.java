package com.ixravel.castbox.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;

/**
 * Runs on the poll thread: tells the listener the receiver's position and duration each second
 * while polling.
 */
class PollRunnable implements Runnable {
  final CastManager owner;

  PollRunnable(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // polling is checked again on every pass, so clearing it ends the loop within about one
    // second.
    while (owner.polling) {
      // The player is read once into a local, so the null check and the calls use the same
      // reference.
      RemoteMediaPlayer player = owner.remotePlayer;
      if (player != null)
        owner.listener.onProgress(player.getApproximateStreamPosition(), player.getStreamDuration());
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        // An interrupt ends polling at once.
        return;
      }
    }
  }
}
