package com.ixravel.castbox.Fragments;

import android.content.DialogInterface;

/**
 * Refreshes the Facebook profile when a dialog is dismissed.
 *
 */
class DismissListener implements DialogInterface.OnDismissListener {
	final SettingsFragment host;
	
	DismissListener(SettingsFragment host) {
		this.host = host;
	}

	/**
	 * Implements a custom onDismiss listener that will refresh the current facebook credentials.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Called on every dismiss, whatever dismissed the dialog.
		host.refreshFacebookProfile();	
	}
}
