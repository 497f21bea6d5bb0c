/*
 * Tracks a control fade-out started by PlayerControlsFragment.fadeOut. It raises the shared
 * animating flag at the start. At the end it sets each non-null faded view to GONE, marks the
 * controls hidden and lowers the flag.
 */
package com.ixravel.castbox.Players;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;

class FadeOutListener implements Animator.AnimatorListener {

    private final Button button;
    private final RelativeLayout layout;
    private final RelativeLayout secondLayout;
    final PlayerControlsFragment owner;

    FadeOutListener(PlayerControlsFragment owner, Button miniPlayButton, RelativeLayout topControls, RelativeLayout bottomControls) {
        this.owner = owner;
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
        // Once alpha reaches 0 the views are made GONE so they leave the layout; fadeIn sets them
        // VISIBLE again before fading them in.
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if (secondLayout != null) {
            secondLayout.setVisibility(View.GONE);
        }
        // Clearing controlsVisible is what lets the next fadeIn run.
        owner.controlsVisible = false;
        owner.animating = false;
    }
}
