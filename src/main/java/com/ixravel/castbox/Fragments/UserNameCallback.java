package com.ixravel.castbox.Fragments;

import com.facebook.Request.Callback;
import com.facebook.Response;

/**
 * 
 * Used to refresh the main user credentials after a facebook authentication.
 *
 */
class UserNameCallback implements Callback {
	final SettingsFragment host;

	UserNameCallback(SettingsFragment host) {
		this.host = host;
	}

	@Override
	public void onCompleted(Response response) {
		// Runs off the UI thread, so the name is handed over to the UI thread before any view is
		// touched.
		String name = (String)response.getGraphObject().getProperty("name");				
		host.getActivity().runOnUiThread(new UserNameUpdater(this, name));
	}
}
