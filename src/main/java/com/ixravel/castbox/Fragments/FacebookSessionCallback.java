/*
 * Reacts to Facebook session state changes for the sign-in screen. Once the session is open, it
 * either completes the login or asks one more time for photo and video read permissions, and after
 * that it gives up and shows the sign-in view again.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

import com.facebook.Session;
import com.facebook.Session.NewPermissionsRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.SettingsActivity;

import java.util.Arrays;

/**
 * FB call back, set to start a FB session.
 *
 */
class FacebookSessionCallback implements StatusCallback {
	final FacebookSignInFragment host;

	FacebookSessionCallback(FacebookSignInFragment host) {
		this.host = host;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if(session.isOpened()) {
			if(session.isPermissionGranted("user_photos") && session.isPermissionGranted("user_videos")) {
				if(host.getActivity() != null) {
					SettingsActivity.facebookLoggedIn = true;
					SettingsActivity.saveFacebookLogin();
					((CastItMain) this.host.getActivity()).enableTopBar();
					((CastItMain) this.host.getActivity()).showFragment(3);						
				}
			} else if(host.failedAttempts < 1) {
				// failedAttempts allows exactly one extra permission request. The callback runs
				// again with the result, and a second refusal falls to the else branch.
				session.requestNewReadPermissions(new NewPermissionsRequest(host.getActivity(),
						Arrays.asList("user_photos", "user_videos")));
				host.failedAttempts++;
			} else {
				// Resetting the counter lets the next sign-in click try the extra request again;
				// rootView was left invisible when the session was opened automatically.
				host.failedAttempts = 0;
				session.close();
				host.rootView.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
