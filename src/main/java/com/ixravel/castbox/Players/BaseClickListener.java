package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Close handler that releases the player and shows the bar again.
 */
class BaseClickListener implements View.OnClickListener {
    final BasePlayerFragment fragment;

    BaseClickListener(BasePlayerFragment baseController) {
        fragment = baseController;
    }

    @Override
    public void onClick(View v) {
        fragment.releasePlayer();
        fragment.showBar();
    }
}
