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
        // Shows the label and the name, then marks the static sign-in flag before refreshing the
        // sign-in state, so the refresh sees the signed-in value.
        callback.activity.facebookUserLabel.setVisibility(View.VISIBLE);
        callback.activity.facebookUserName.setVisibility(View.VISIBLE);
        callback.activity.facebookUserName.setText(name);
        SettingsActivity.facebookSignedIn = true;
        SettingsActivity.updateSignInState();
    }
}
