package com.ixravel.castbox;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/**
 * Opens the left drawer only when it is not locked closed, and closes the panel first.
 */
class DrawerOpenClickListener implements View.OnClickListener {
    final CastItMain activity;

    DrawerOpenClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A drawer locked closed makes the tap do nothing at all, not even close the panel.
        if (this.activity.navigation.getDrawerLayout().getDrawerLockMode(Gravity.LEFT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            this.activity.navigation.close();
            this.activity.navigation.getDrawerLayout().openDrawer(Gravity.LEFT);
        }
    }
}
