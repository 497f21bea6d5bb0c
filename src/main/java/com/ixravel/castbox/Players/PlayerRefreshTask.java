/*
 * Reloads the player. With no CastItMain.mediaUri it plays the current entry of CastMediaManager's
 * list on the fragment; otherwise it calls playMedia with null.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;

class PlayerRefreshTask implements Runnable {

    private final PlayerControlsFragment fragment;
    final PlayerManager manager;

    PlayerRefreshTask(PlayerManager manager, PlayerControlsFragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (CastItMain.mediaUri == null) {
            fragment.playMedia(CastMediaManager.getMediaList()
                    .get(CastMediaManager.getCurrentIndex()));
        } else {
            // The base playMedia ignores null, which leaves the current media unchanged.
            fragment.playMedia(null);
        }
    }
};
