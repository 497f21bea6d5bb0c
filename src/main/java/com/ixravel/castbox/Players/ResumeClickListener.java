package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that moves the player to the previous page.
 */
class ResumeClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    ResumeClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.playPrevious();
    }
}
