/*
 * Reacts to Facebook session status changes for the settings screen. Once the session is open with
 * both the user_photos and user_videos permissions, it refreshes the profile. Otherwise it asks
 * for those permissions once more, and after that it gives up.
 */
package com.ixravel.castbox.Fragments;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;

class SettingsFacebookCallback implements Session.StatusCallback {
	final SettingsFragment fragment;

	SettingsFacebookCallback(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	/**
	 * Called with a status update from the FB session
	 */
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Sessions that are not open (opening or closed) fall through and are ignored.
		if (session.isOpened()) {
			if (session.isPermissionGranted("user_photos") &&
				session.isPermissionGranted("user_videos")) {
				fragment.refreshFacebookProfile();
			}
			else if (fragment.permissionRetries < 1) {
				session.requestNewReadPermissions(new Session.NewPermissionsRequest(fragment.getActivity(), Arrays.asList("user_photos", "user_videos")));
				fragment.permissionRetries++;
			}
			else {
				// This is the second pass without permissions, so the counter is reset to give the
				// next connect attempt its own retry, and the session is closed.
				fragment.permissionRetries = 0;
				session.close();
			}
		}
	}
}
