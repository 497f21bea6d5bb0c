/*
 * Forwards a tap on the Facebook settings row to SettingsActivity, which signs out or opens a
 * session depending on the login flag.
 */
package com.ixravel.castbox;

import android.view.View;

class FacebookRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;


    FacebookRowClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }


    public void onClick(final View v) {
        activity.toggleFacebookSession();
    }
}
