package com.ixravel.castbox.Fragments;

import android.view.View;

import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.dropbox.DropboxAccount;

/**
 * Shows the Dropbox icon and user name and updates the navigation.
 */
class StatusUpdater implements Runnable {
    final SettingsFragment host;

	StatusUpdater(SettingsFragment host) {
        this.host = host;
    }

    public void run() {
        // Run on the UI thread; the name is read from DropboxAccount each time this runs.
        host.dropboxIcon.setVisibility(View.VISIBLE);
        host.dropboxName.setVisibility(View.VISIBLE);
        host.dropboxName.setText(DropboxAccount.getUserName());
        
        ((CastItMain)this.host.getActivity()).getNavigation().refreshItem(3);
    }
}
