/*
 * Forwards a click on the Facebook row to SettingsFragment.connectFacebook, which either signs out
 * or opens a session.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	FacebookClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	public void onClick(View v) {
		fragment.connectFacebook();
	}
}
