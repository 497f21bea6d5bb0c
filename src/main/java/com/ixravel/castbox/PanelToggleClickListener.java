/*
 * Toggles the navigation panel on click: an INVISIBLE filter list is shown, and any other
 * visibility, VISIBLE or GONE, closes the navigation.
 */
package com.ixravel.castbox;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
    final CastItMain activity;

    PanelToggleClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.navigation.getFilterList().getVisibility() == View.INVISIBLE) {
            activity.navigation.showFilterList();
        } else {
            activity.navigation.close();
        }
    }
}
