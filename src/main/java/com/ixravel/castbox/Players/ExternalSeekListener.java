/*
 * Forwards seek-bar moves to the owner. Each progress change goes to seekPlayer with the bar's max
 * and whether the user made it. Releasing the thumb calls snapSeek with the owner's stored
 * position.
 */
package com.ixravel.castbox.Players;

import android.widget.SeekBar;

class ExternalSeekListener implements SeekBar.OnSeekBarChangeListener {
   final OutsideVideoPlayer owner;

   ExternalSeekListener(OutsideVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      owner.seekPlayer(progress, seekBar.getMax(), fromUser, null);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      owner.snapSeek(owner.position, seekBar.getMax(), null);
   }
}
