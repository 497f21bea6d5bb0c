package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler bound to the player's seekForward action.
 */
class PreviousClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    PreviousClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(final View v) {
        // This calls seekForward, not a previous-track action.
        player.seekForward();
    }
}
