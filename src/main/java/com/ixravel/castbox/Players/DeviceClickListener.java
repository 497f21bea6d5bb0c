package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Click handler that turns the player's repeat on or off.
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
