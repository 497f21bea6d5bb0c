package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that forwards to the player's onStop2.
 */
class StopClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    StopClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // Goes to onStop2, not the lifecycle onStop.
        player.toggleShuffle();
    }
}
