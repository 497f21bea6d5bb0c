package com.ixravel.castbox.Players;

/**
 * Stops progress updates and replays the current media when not paused.
 */
class ProgressUpdateRunnable implements Runnable {
    final LocalMusicPlayerFragment player;

    ProgressUpdateRunnable(final LocalMusicPlayerFragment localMusicController) {
        player = localMusicController;
    }

    @Override
    public void run() {
        player.playlistMode = true;
        player.cancelProgress();
        // playMedia resets the player, so the media restarts from the beginning.
        if (!player.isPaused()) {
            player.playMedia(player.currentMedia);
        }
    }
}
