/*
 * Click handler for the Dropbox row in settings, which switches between signing out and linking.
 * When the Dropbox API exists and its session is linked, it shows a sign-out dialog, and closing
 * that dialog refreshes the fragment's Dropbox profile. Otherwise it asks the activity's
 * DropboxManager to link an account and passes it a DropboxProfileRefresher for the fragment.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.R;
import com.ixravel.castbox.SignOutDialog;
import com.ixravel.castbox.dropbox.DropboxManager;

class DropboxClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	DropboxClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	public void onClick(View v) {
		DropboxAPI<AndroidAuthSession> dropbox = DropboxManager.getApi();
		// A null API counts as not linked, so the link branch runs.
		if (dropbox != null &&
			dropbox.getSession().isLinked()) {
			SignOutDialog dialog = new SignOutDialog(fragment.getActivity(), R.style.CustomDialog, null, ((CastItMain) fragment.getActivity()).getDropboxManager());
			dialog.setOnDismissListener(new DropboxDismissListener(this));
			dialog.show();
		}
		else {
			((CastItMain) fragment.getActivity()).getDropboxManager().linkAccount(new DropboxProfileRefresher(fragment));
		}
	}
}
