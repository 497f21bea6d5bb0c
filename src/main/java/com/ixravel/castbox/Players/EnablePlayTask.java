/*
 * Re-enables the owner's play button; showCasting posts it on a Handler 2000 ms after casting
 * starts.
 */
package com.ixravel.castbox.Players;

class EnablePlayTask implements Runnable {
   final OutsideVideoPlayer owner;

   EnablePlayTask(OutsideVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.playButton.setEnabled(true);
   }
}
