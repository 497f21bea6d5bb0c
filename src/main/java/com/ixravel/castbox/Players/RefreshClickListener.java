package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that moves the player to the next page.
 */
class RefreshClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    RefreshClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.playNext();
    }
}
