/*
 * Swaps an OutsideVideoPlayer between its control view and its seek bar with two time labels. With
 * visible true it shows the controls and hides the seek group, and with false it does the reverse.
 * Any null view is skipped, and the play button is refreshed afterwards.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class ControlsVisibilityTask implements Runnable {

    private final boolean visible;
    final OutsideVideoPlayer owner;

    ControlsVisibilityTask(OutsideVideoPlayer owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            if (owner.controlView != null) {
                owner.controlView.setVisibility(View.VISIBLE);
            }
            if (owner.seekBar != null) {
                // INVISIBLE keeps the hidden views' layout space, so nothing shifts when they swap
                // back.
                owner.seekBar.setVisibility(View.INVISIBLE);
            }
            if (owner.elapsedText != null) {
                owner.elapsedText.setVisibility(View.INVISIBLE);
            }
            if (owner.leftText != null) {
                owner.leftText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (owner.controlView != null) {
                owner.controlView.setVisibility(View.INVISIBLE);
            }
            if (owner.seekBar != null) {
                owner.seekBar.setVisibility(View.VISIBLE);
            }
            if (owner.elapsedText != null) {
                owner.elapsedText.setVisibility(View.VISIBLE);
            }
            if (owner.leftText != null) {
                owner.leftText.setVisibility(View.VISIBLE);
            }
        }
        // A null mini button means only the main play button is refreshed.
        owner.updateButtons(owner.playButton, null);
    }
}
