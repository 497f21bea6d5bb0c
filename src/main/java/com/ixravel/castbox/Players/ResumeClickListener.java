package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that forwards to the player's onResume2.
 */
class ResumeClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    ResumeClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // Goes to onResume2, not the lifecycle onResume.
        player.playPrevious();
    }
}
