package com.ixravel.castbox.cast;

/**
 * Posted by CastManager.postToUi; there is nothing to refresh on the UI thread.
 */
class PostToUiRunnable implements Runnable {
  final CastManager owner;

  PostToUiRunnable(CastManager owner) {
    this.owner = owner;
  }

  /**
   * The body is empty, so posting this runnable changes nothing.
   */
  @Override
  public void run() {
  }
}
