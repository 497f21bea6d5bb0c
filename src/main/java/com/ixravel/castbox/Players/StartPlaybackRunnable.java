package com.ixravel.castbox.Players;

/**
 * Starts the player on the main handler if it has not already been released.
 */
class StartPlaybackRunnable implements Runnable {
    final LocalMusicPlayerFragment player;

    StartPlaybackRunnable(final LocalMusicPlayerFragment localMusicController) {
        player = localMusicController;
    }

    @Override
    public void run() {
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
        }
    }
}
