package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that opens the player's cast device menu.
 */
class DeviceClickListener implements View.OnClickListener {
    final ExternalPlayerFragment player;

    DeviceClickListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onClick(final View view) {
        player.toggleRepeat();
    }
}
