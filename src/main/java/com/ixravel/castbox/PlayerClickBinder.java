/*
 * When run, routes clicks on the current player's controlView to the activity's
 * deviceClickListener. The current player must be a non-null OutsideVideoPlayer, because the cast
 * and the field read assume it. A null controlView leaves clicks unbound.
 */
package com.ixravel.castbox;

import com.ixravel.castbox.Players.OutsideVideoPlayer;
import com.ixravel.castbox.Players.PlayerControlsFragment;
import com.ixravel.castbox.Players.PlayerManager;

class PlayerClickBinder implements Runnable {
    final CastItMain activity;

    PlayerClickBinder(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerManager playerManager = PlayerManager
                .getInstance(activity.getSupportFragmentManager());
        if (playerManager != null) {
            PlayerControlsFragment playerControlsFragment = playerManager.getCurrentPlayer();
            if (((OutsideVideoPlayer) playerControlsFragment).controlView != null) {
                ((OutsideVideoPlayer) playerControlsFragment).controlView
                        .setOnClickListener(activity.deviceClickListener);
            }
        }
    }
}
