package com.ixravel.castbox.Players;

import java.io.IOException;

/**
 * Runs on the prepare thread: loads mediaUrl onto the surface; VideoPreparedListener then starts it.
 */
class VideoPrepareTask implements Runnable {
   final LocalVideoPlayer owner;

   VideoPrepareTask(LocalVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         owner.mediaPlayer.setDataSource(owner.mediaUrl);
         // With no surface holder yet, the player is prepared without a display.
         if (owner.surfaceHolder != null) {
            owner.mediaPlayer.setDisplay(owner.surfaceHolder);
         }
         // The listener is set before the blocking prepare so it is in place when preparation
         // ends.
         owner.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
         owner.mediaPlayer.prepare();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
