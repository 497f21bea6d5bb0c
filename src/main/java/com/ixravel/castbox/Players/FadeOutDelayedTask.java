/*
 * Runnable that fades out the captured mini play button and control layouts when run;
 * fadeOutDelayed posts it 1000 ms after a fade-in ends.
 */
package com.ixravel.castbox.Players;

import android.widget.Button;
import android.widget.RelativeLayout;

class FadeOutDelayedTask implements Runnable {

    final PlayerControlsFragment owner;
    private final Button button;
    private final RelativeLayout layout;
    private final RelativeLayout secondLayout;

    FadeOutDelayedTask(PlayerControlsFragment owner, Button miniPlayButton, RelativeLayout topControls, RelativeLayout bottomControls) {
        this.owner = owner;
        this.button = miniPlayButton;
        this.layout = topControls;
        this.secondLayout = bottomControls;
    }

    @Override
    public void run() {
        // The fade is dropped if another animation is running at that moment.
        owner.fadeOut(button, layout, secondLayout);
    }
}
