/*
 * Back icon handler that finishes the settings screen through finishWithResult, the same path as
 * the back key.
 */
package com.ixravel.castbox;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
    final SettingsActivity activity;


    SettingsBackListener(final SettingsActivity activity) {
        this.activity = activity;
    }


    public void onClick(final View v) {
        activity.finishWithResult();
    }
}
