package com.ixravel.castbox.Players;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.a.a.a_2;

/**
 * Sets animating at the start of a fade out. At the end it removes the non-null views from layout
 * and marks the controls hidden, so fadeIn can run again.
 */
class FadeOutListener implements com.a.a.b {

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
    public void a(a_2 arg0) {
        owner.animating = true;
    }

    @Override
    public void b(a_2 arg0) {
    }

    @Override
    public void c(a_2 arg0) {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if (secondLayout != null) {
            secondLayout.setVisibility(View.GONE);
        }
        owner.controlsVisible = false;
        owner.animating = false;
    }
}
