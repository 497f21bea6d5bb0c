/*
 * Click listener for the open and close buttons that expands or collapses the player panel through
 * togglePanel.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class TogglePanelListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    TogglePanelListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
            player.togglePanel();

    }
}
