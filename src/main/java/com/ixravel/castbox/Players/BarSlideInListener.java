/*
 * Finishes the top bar's slide-in from PlayerControlsFragment.showBar by marking the bar shown and
 * unlocking the navigation drawer; the other callbacks do nothing.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItMain;
import com.nineoldandroids.animation.Animator;

class BarSlideInListener implements Animator.AnimatorListener {

    final PlayerControlsFragment owner;

    BarSlideInListener(PlayerControlsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // barHidden is cleared only here, once the slide ends; with no activity attached the
        // drawer is left as it was.
        owner.barHidden = false;
        if (owner.getActivity() != null) {
            ((CastItMain) owner.getActivity()).getNavigation().unlockDrawer();
        }
    }
}
