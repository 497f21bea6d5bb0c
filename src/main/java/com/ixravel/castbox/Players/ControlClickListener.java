/*
 * Forwards every click on the view it is attached to straight to the owner's toggleQueueMode,
 * whichever view was clicked.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

    final CastPlayerFragment owner;

    ControlClickListener(CastPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleQueueMode();
    }
}
