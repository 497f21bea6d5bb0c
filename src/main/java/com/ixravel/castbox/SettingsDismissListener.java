package com.ixravel.castbox;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnDismissListener {
    final SettingsActivity activity;


    SettingsDismissListener(final SettingsActivity activity) {
        this.activity = activity;
    }


    /**
     * Clears the row once the dialog has closed the session; closed without signing out, it
     * keeps it.
     */
    public void onDismiss(final DialogInterface dialog) {
        if (!((SignOutDialog) dialog).session.isOpened())
            activity.clearFacebookState();
    }
}
