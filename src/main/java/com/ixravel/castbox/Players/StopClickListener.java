package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that turns the player's shuffle on or off.
 */
class StopClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    StopClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.toggleShuffle();
    }
}
