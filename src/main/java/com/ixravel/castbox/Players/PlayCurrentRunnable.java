package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastMediaManager;

/**
 * Plays the list item at the current index through the fragment's normal playMedia path.
 */
class PlayCurrentRunnable implements Runnable {
    final VideoPlayerFragment fragment;

    PlayCurrentRunnable(final VideoPlayerFragment videoController) {
        fragment = videoController;
    }

    @Override
    public void run() {
        // Throws if the current index is outside the list, including when the list is empty.
        fragment.setMedia(CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex()));
        fragment.playMedia(fragment.getMedia());
    }
}
