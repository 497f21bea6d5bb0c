/*
 * Ignores clicks; OutsideVideoPlayer sets it on its background container.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
   final OutsideVideoPlayer owner;

   NoOpClickListener(OutsideVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
   }
}
