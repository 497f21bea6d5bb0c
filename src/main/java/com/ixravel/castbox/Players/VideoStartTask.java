/*
 * Fits the surface to the video's aspect ratio and starts playback, but only while the player,
 * surface view and holder all exist.
 */
package com.ixravel.castbox.Players;

class VideoStartTask implements Runnable {
   final LocalVideoPlayer owner;

   VideoStartTask(LocalVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if (owner.mediaPlayer != null && owner.surfaceView != null && owner.surfaceHolder != null) {
         owner.fitVideoToScreen();
         owner.mediaPlayer.start();
      }
   }
}
