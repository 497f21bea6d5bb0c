package com.ixravel.castbox;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnDismissListener {
    final SettingsActivity activity;


    SettingsDismissListener(final SettingsActivity activity) {
        this.activity = activity;
    }


    /**
     * Clears the row whatever way the dialog was dismissed.
     */
    public void onDismiss(final DialogInterface dialog) {
        activity.clearFacebookState();
    }
}
