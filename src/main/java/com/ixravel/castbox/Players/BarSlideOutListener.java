package com.ixravel.castbox.Players;

import android.view.View;

import com.a.a.a_2;
import com.ixravel.castbox.CastItMain;

/**
 * Animation listener; only the end callback does anything. It disables navigation, removes the top
 * bar from layout and marks it hidden.
 */
class BarSlideOutListener implements com.a.a.b {

    final PlayerControlsFragment owner;

    BarSlideOutListener(PlayerControlsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(a_2 arg0) {
    }

    @Override
    public void b(a_2 arg0) {
    }

    @Override
    public void c(a_2 arg0) {
        if (owner.getActivity() != null) {
            ((CastItMain) owner.getActivity()).getNavigation().disable();
            ((CastItMain) owner.getActivity()).topBar.setVisibility(View.GONE);
        }
        // Set even when detached, so showBar can still restore the bar later.
        owner.barHidden = true;
    }
}
