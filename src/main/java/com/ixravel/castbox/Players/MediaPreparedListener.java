package com.ixravel.castbox.Players;

import android.media.MediaPlayer;

/**
 * When preparation finishes, starts playback and sets up the seek bar and progress updates.
 */
class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlaybackStarter holder;

    MediaPreparedListener(PlaybackStarter playbackStarter) {
        holder = playbackStarter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer1) {
        // Starts 1 ms later through the main handler instead of inside this callback.
        holder.player.mainHandler.postDelayed(holder.player.startTask, 1);
        // The last second is kept off the bar; for example, 180000 ms of audio gives a max of
        // 179000.
        holder.player.seekBar.setMax(mediaPlayer1.getDuration() - 1000);
        holder.player.scheduleProgress();
        holder.player.setPaused(false);
        holder.player.updateButtons(holder.player.playButton, null);
        holder.player.playlistMode = false;
        holder.player.nameText.setText(holder.player.mediaDetail);
    }
}
