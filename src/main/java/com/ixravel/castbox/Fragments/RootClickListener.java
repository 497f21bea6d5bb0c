/*
 * Empty click handler for the settings root; registering it makes the root clickable, so clicks
 * stop there.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

class RootClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	RootClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	public void onClick(View paramView) {
		
	}
}
