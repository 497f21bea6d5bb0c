package com.ixravel.castbox;

import com.ixravel.castbox.Players.PlayerManager;

/**
 * Switches the player manager to the outside video player using the activity's fragment manager,
 * the current player hidden first.
 */
class OutsideVideoRunnable implements Runnable {
    final CastItMain activity;

    OutsideVideoRunnable(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerManager playerManager = PlayerManager.getInstance(activity.getSupportFragmentManager());
        playerManager.hidePlayer();
        playerManager.switchPlayer(PlayerManager.PLAYER_TYPE.outside_video);
    }
}
