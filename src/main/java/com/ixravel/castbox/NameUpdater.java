/*
 * Runs on the settings screen's UI thread once the Facebook profile name has arrived: shows the
 * logout icon and the name, then sets the shared logged-in flag and saves it.
 */
package com.ixravel.castbox;

import android.view.View;

class NameUpdater implements Runnable
{
    final ProfileNameCallback callback;
    private final String name;

    NameUpdater(ProfileNameCallback callback, String name)
    {
        this.callback = callback;
        this.name = name;
    }

    public void run()
    {
        callback.activity.facebookLogoutIcon.setVisibility(View.VISIBLE);
        callback.activity.facebookUsername.setVisibility(View.VISIBLE);
        callback.activity.facebookUsername.setText(name);
        SettingsActivity.facebookLoggedIn = true;
        SettingsActivity.saveFacebookLogin();
    }
}
