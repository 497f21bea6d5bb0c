/*
 * Mirrors the owner's mediaPlayer in the time labels and seek bar it was built with. The elapsed
 * time is formatted and parsed back, and the remaining time is the duration minus that parsed
 * value. When the player stops reporting playing, it marks the owner paused, refreshes the play
 * button and runs checkPlaybackComplete instead of reposting.
 */
package com.ixravel.castbox.Players;

import android.widget.Button;
import android.widget.TextView;

import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Interface.CustomSeekBar;

/**
 * Refreshes the elapsed and remaining labels and the seek bar from the owner's mediaPlayer. While
 * the player reports playing, it reposts itself on progressHandler every 50 ms.
 */
class ProgressUpdater implements Runnable {
   final BasePlayerFragment owner;

   private final TextView elapsedLabel;
   private final TextView leftLabel;
   private final CustomSeekBar seekBar;
   private final Button playButton;

   ProgressUpdater(BasePlayerFragment owner, TextView elapsedLabel, TextView leftLabel,
   CustomSeekBar seekBar, Button playButton) {
      this.owner = owner;
      this.elapsedLabel = elapsedLabel;
      this.leftLabel = leftLabel;
      this.seekBar = seekBar;
      this.playButton = playButton;
   }

   @Override
   public void run() {
      if (owner.mediaPlayer != null) {
         int total = owner.mediaPlayer.getDuration();
         int played = owner.mediaPlayer.getCurrentPosition();

         String timePlayed = CastUtils.formatTime(played);
         // Using the value parsed back from the shown text keeps the two labels consistent at the
         // precision formatTime shows.
         int timeplayedInt = CastUtils.parseDuration(timePlayed);

         int left = total - timeplayedInt;
         String timeLeft = CastUtils.formatTime(left);

         elapsedLabel.setText(timePlayed);
         leftLabel.setText(timeLeft);

         // The bar gets the raw position, while VideoPreparedListener sets its max to the duration
         // minus 1000.
         seekBar.setProgress(played);

         if (owner.mediaPlayer.isPlaying()) {
            owner.progressHandler.postDelayed(this, 50);
         } else {
            owner.setPaused(true);
            owner.updateButtons(playButton, null);
            owner.checkPlaybackComplete();
         }
      }
   }
}
