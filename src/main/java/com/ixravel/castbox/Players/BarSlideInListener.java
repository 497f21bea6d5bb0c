package com.ixravel.castbox.Players;

import com.a.a.a_2;
import com.ixravel.castbox.CastItMain;

/**
 * When the slide in ends, marks the bar shown and enables navigation again.
 */
class BarSlideInListener implements com.a.a.b {

    final PlayerControlsFragment owner;

    BarSlideInListener(PlayerControlsFragment owner) {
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
        owner.barHidden = false;
        if (owner.getActivity() != null) {
            ((CastItMain) owner.getActivity()).getNavigation().enable();
        }
    }
}
