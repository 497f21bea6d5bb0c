/*
 * Reads the name property from a Graph API response and hands it to NameUpdater on the settings
 * activity's UI thread, where the views are changed.
 */
package com.ixravel.castbox;

import com.facebook.Request;
import com.facebook.Response;

class ProfileNameCallback implements Request.Callback
{
    final SettingsActivity activity;

    ProfileNameCallback(SettingsActivity activity)
    {
        this.activity = activity;
    }

    public void onCompleted(Response response)
    {
        String name = (String) response.getGraphObject().getProperty("name");
        activity.runOnUiThread(new NameUpdater(this, name));
    }
}
