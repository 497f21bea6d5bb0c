package com.ixravel.castbox;

import android.view.View;

/**
 * The drawer's Settings row: closes the drawer and shows the settings overlay.
 */
class SettingsRowClickListener implements View.OnClickListener {
    final CastItMain activity;

    SettingsRowClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer is closed before the settings overlay is shown.
        activity.navigation.getDrawerLayout().closeDrawer(activity.navigation.getDrawerList());
        activity.showSettings();
    }
}
