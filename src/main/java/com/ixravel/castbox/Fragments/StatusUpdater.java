package com.ixravel.castbox.Fragments;

import android.view.View;

import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.dropbox.DropboxManager;

/**
 * Shows the Dropbox icon and user name and updates the navigation.
 */
class StatusUpdater implements Runnable {
    final SettingsFragment host;

	StatusUpdater(SettingsFragment host) {
        this.host = host;
    }

    public void run() {
        // Run on the UI thread; the name is read from DropboxManager each time this runs.
        host.dropboxIcon.setVisibility(View.VISIBLE);
        host.dropboxName.setVisibility(View.VISIBLE);
        host.dropboxName.setText(DropboxManager.getAccountName());
        
        ((CastItMain)this.host.getActivity()).getNavigation().refreshItem(3);
    }
}
