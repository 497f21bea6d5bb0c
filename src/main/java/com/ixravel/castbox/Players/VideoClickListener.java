/*
 * Handles taps on LocalVideoPlayer's center panel: once playback has completed, the play button
 * and panels fade out soon; otherwise they fade in soon.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
   final LocalVideoPlayer owner;

   VideoClickListener(LocalVideoPlayer owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if (owner.checkPlaybackComplete() || owner.playbackComplete) {
         owner.fadeOutSoon(owner.playButton, owner.topPanel, owner.bottomPanel);
      } else {
         owner.fadeInSoon(owner.playButton, owner.topPanel, owner.bottomPanel, false);
      }
   }
}
