package com.ixravel.castbox.Players;

import java.io.IOException;

/**
 * Runs on the playback thread: prepares the track whose path prepareMedia stored in mediaUrl;
 * MediaPreparedListener then starts it.
 */
class PlaybackStarter implements Runnable {
    final LocalMusicPlayerFragment player;

    PlaybackStarter(LocalMusicPlayerFragment localMusicController) {
        player = localMusicController;
    }

    @Override
    public void run() {
        // prepare blocks until the track is ready, which is why this runs on the playback thread
        // and not the UI thread.
        try {
            player.mediaPlayer.setDataSource(player.mediaUrl);
            // The listener is registered before prepare so it is in place when preparation
            // completes.
            player.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
            player.mediaPlayer.prepare();
        } catch (IOException e) {
            // A bad path or failed prepare is only logged, and nothing starts playback then.
            e.printStackTrace();
        }
    }
}
