package com.ixravel.castbox.Players;

import android.widget.Button;

import com.ixravel.castbox.R;

/**
 * Sets the main button image from the play state, then hands the second button to updatePlayIcon.
 */
class ButtonUpdateTask implements Runnable {

    private final Button button;
    private final Button secondButton;
    final PlayerControlsFragment owner;

    ButtonUpdateTask(PlayerControlsFragment owner, Button button, Button secondButton) {
        this.owner = owner;
        this.button = button;
        this.secondButton = secondButton;
    }

    @Override
    public void run() {
        if (button != null) {
            if (owner.isPaused()) {
                // The paused state shows the play image and the playing state the pause image,
                // the same way as the mini button.
                button.setBackgroundResource(R.drawable.play_selector);
            } else {
                button.setBackgroundResource(R.drawable.pause_selector);
            }
        }
        owner.updatePlayIcon(secondButton);
    }
}
