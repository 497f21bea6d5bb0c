/*
 * Runnable that calls the owner's fadeIn with the mini play button, the two control layouts and
 * the stayVisible value captured at construction; fadeInSoon posts it on a Handler.
 */
package com.ixravel.castbox.Players;

import android.widget.Button;
import android.widget.RelativeLayout;

class FadeInTask implements Runnable {

    private final Button button;
    private final RelativeLayout layout;
    private final RelativeLayout secondLayout;
    private final boolean stayVisible;
    final PlayerControlsFragment owner;


    FadeInTask(PlayerControlsFragment owner, Button miniPlayButton, RelativeLayout topControls, RelativeLayout bottomControls, boolean stayVisible) {

        this.owner = owner;
        this.button = miniPlayButton;
        this.layout = topControls;
        this.secondLayout = bottomControls;
        this.stayVisible = stayVisible;
    }

    @Override
    public void run() {
        // fadeIn does nothing while an animation runs or while the controls are already marked
        // visible.
        owner.fadeIn(button, layout, secondLayout, stayVisible);
    }
}
