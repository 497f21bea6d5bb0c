package com.ixravel.castbox.cast;

/**
 * Polls at least once and keeps going, a poll a second, while the owner's polling flag stays true.
 */
class PollTask implements Runnable {
  final UpnpCastManager owner;

  PollTask(UpnpCastManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    do {
      owner.poll();
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        owner.polling = false;
      }
    } while (owner.polling);
  }
}
