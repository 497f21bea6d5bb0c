/*
 * Refreshes the settings fragment's Dropbox profile when the sign-out dialog closes, reaching the
 * fragment through the click listener that opened the dialog.
 */
package com.ixravel.castbox.Fragments;

import android.content.DialogInterface;

class DropboxDismissListener implements DialogInterface.OnDismissListener {
	final DropboxClickListener owner;

	DropboxDismissListener(DropboxClickListener dropboxClickListener) {
		owner = dropboxClickListener;
	}

	public void onDismiss(DialogInterface dialog) {
		owner.fragment.refreshDropboxProfile();
	}
}
