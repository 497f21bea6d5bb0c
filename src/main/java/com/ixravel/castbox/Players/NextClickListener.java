package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler bound to the player's seekBack action.
 */
class NextClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    NextClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(final View view) {
        // This calls seekBack, not a next-track action.
        player.seekBack();
    }
}
