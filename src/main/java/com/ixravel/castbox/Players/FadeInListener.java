/*
 * Tracks a control fade-in started by PlayerControlsFragment.fadeIn. It raises the shared
 * animating flag at the start. At the end it marks the controls visible, lowers the flag and,
 * unless asked to stay visible, schedules a fade-out of the same views.
 */
package com.ixravel.castbox.Players;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;

class FadeInListener implements Animator.AnimatorListener {

    private final boolean stayVisible;
    private final Button button;
    private final RelativeLayout layout;
    private final RelativeLayout secondLayout;
    final PlayerControlsFragment owner;

    FadeInListener(PlayerControlsFragment owner, boolean stayVisible, Button miniPlayButton, RelativeLayout topControls, RelativeLayout bottomControls) {
        this.owner = owner;
        this.stayVisible = stayVisible;
        this.button = miniPlayButton;
        this.layout = topControls;
        this.secondLayout = bottomControls;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        owner.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {

        owner.controlsVisible = true;
        owner.animating = false;
        // Without stayVisible the controls hide again by themselves, because fadeOutDelayed fades
        // them out 1000 ms after this end.
        if (!stayVisible) {
            owner.fadeOutDelayed(button, layout, secondLayout);
        }
    }
}
