package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that toggles queue mode on the video fragment.
 */
class CastClickListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    CastClickListener(final VideoPlayerFragment videoController) {
        fragment = videoController;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleQueueMode();
    }
}
