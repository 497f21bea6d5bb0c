/*
 * Runs when the player is prepared. It posts startTask on mainHandler after 1 ms and sets the seek
 * bar's max to the duration minus 1000. It then starts progress updates, marks the player unpaused
 * and no longer loading, shows the title and fades the controls out. After a surface loss, it
 * seeks back to the stored position.
 */
package com.ixravel.castbox.Players;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
   final VideoPrepareTask owner;

   VideoPreparedListener(VideoPrepareTask owner) {
      this.owner = owner;
   }

   @Override
   public void onPrepared(MediaPlayer startedPlayer) {

      SurfaceHolder holder = owner.owner.surfaceHolder;

      owner.owner.mainHandler.postDelayed(owner.owner.startTask, 1);

      owner.owner.seekBar.setMax(startedPlayer.getDuration() - 1000);
      owner.owner.scheduleProgress();

      owner.owner.setPaused(false);
      owner.owner.updateButtons(owner.owner.playButton, null);

      owner.owner.loading = false;

      // Set meta data
      owner.owner.nameText.setText(owner.owner.mediaTitle);

      owner.owner.fadeOutSoon(owner.owner.playButton, owner.owner.topPanel, owner.owner.bottomPanel);

      if (owner.owner.needsSeek) {
         owner.owner.needsSeek = false;
         owner.owner.mediaPlayer.seekTo(owner.owner.position);
      }

   }
}
