package com.ixravel.castbox.Fragments;

import android.view.View;

import com.ixravel.castbox.CastItMain;

/**
 * Refreshes all the User credentials, names, and views to represent the last connected user.
 */
class UserNameUpdater implements Runnable {
	private final String name;
	final UserNameCallback callback;

	UserNameUpdater(UserNameCallback callback, String name) {
		this.callback = callback;
		this.name = name;
	}

	/**
	 * Shows the Facebook icon and user name and updates the navigation.
	 */
	@Override
	public void run() {
		// Must run on the UI thread, because it changes the host's views.
		callback.host.facebookIcon.setVisibility(View.VISIBLE);
		callback.host.facebookName.setVisibility(View.VISIBLE);
		callback.host.facebookName.setText(name);
		
		((CastItMain)callback.host.getActivity()).getNavigation().refreshItem(2);
	}
}
