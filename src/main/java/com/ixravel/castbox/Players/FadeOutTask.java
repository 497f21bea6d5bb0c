/*
 * Runnable that calls the owner's fadeOut with the button and layouts given at construction;
 * fadeOutSoon posts it with a 1 ms delay.
 */
package com.ixravel.castbox.Players;

import android.widget.Button;
import android.widget.RelativeLayout;

class FadeOutTask implements Runnable {

    private final Button button;
    private final RelativeLayout layout;
    private final RelativeLayout secondLayout;
    final PlayerControlsFragment owner;

    FadeOutTask(PlayerControlsFragment owner, Button button, RelativeLayout layout, RelativeLayout secondLayout) {
        this.owner = owner;
        this.button = button;
        this.layout = layout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void run() {
        // Like any fadeOut, this is skipped while another fade is still animating.
        owner.fadeOut(button, layout, secondLayout);
    }
}
