package com.ixravel.castbox;

import android.view.View;

/**
 * Opens the drawer on gravity 3 only when its lock-mode check is not 1, and closes the panel
 * first.
 */
class PlaybackTabClickListener implements View.OnClickListener {
    final CastItMain activity;

    PlaybackTabClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.navigation.getDrawerLayout().getDrawerLockMode(3) != 1) {
            this.activity.navigation.close();
            this.activity.navigation.getDrawerLayout().openDrawer(3);
        }
    }
}
