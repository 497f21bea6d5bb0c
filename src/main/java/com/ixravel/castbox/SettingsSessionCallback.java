/*
 * Reacts to Facebook session changes started from the settings screen. With user_photos and
 * user_videos granted, it fetches the profile. Otherwise it requests the permissions once. If they
 * are still missing on the next call, it resets the counter, closes the session and sets the login
 * flag to false. A session that is not open is ignored.
 */
package com.ixravel.castbox;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

class SettingsSessionCallback implements Session.StatusCallback {

    final SettingsActivity activity;


    SettingsSessionCallback(final SettingsActivity activity) {
        this.activity = activity;
    }


    public void call(final Session session, final SessionState state, final Exception exception) {
        if (session.isOpened()) {
            if (session.isPermissionGranted("user_photos") && session.isPermissionGranted("user_videos")) {
                activity.fetchFacebookProfile();
            }
            // Ask for the missing permissions once; give up and log out if they are still refused
            else if (activity.permissionAttempts < 1) {
                session.requestNewReadPermissions(new Session.NewPermissionsRequest(activity, Arrays.asList("user_photos", "user_videos")));
                activity.permissionAttempts++;
            }
            else {
                activity.permissionAttempts = 0;
                session.close();
                // Only the static flag changes here; saveFacebookLogin is not called.
                SettingsActivity.facebookLoggedIn = false;
            }
        }
    }
}
