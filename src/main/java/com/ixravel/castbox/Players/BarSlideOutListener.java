/*
 * Finishes the top bar's slide-out from PlayerControlsFragment.hideBar: it locks the navigation
 * drawer, takes the bar out of layout with GONE and marks it hidden; the other callbacks do
 * nothing.
 */
package com.ixravel.castbox.Players;

import android.view.View;

import com.ixravel.castbox.CastItMain;
import com.nineoldandroids.animation.Animator;

class BarSlideOutListener implements Animator.AnimatorListener {

    final PlayerControlsFragment owner;

    BarSlideOutListener(PlayerControlsFragment owner) {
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
        // showBar later checks for this GONE state; with no activity nothing is touched except
        // barHidden below.
        if (owner.getActivity() != null) {
            ((CastItMain) owner.getActivity()).getNavigation().lockDrawer();
            ((CastItMain) owner.getActivity()).topBar.setVisibility(View.GONE);
        }
        owner.barHidden = true;
    }
}
