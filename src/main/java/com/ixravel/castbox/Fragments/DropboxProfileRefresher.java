package com.ixravel.castbox.Fragments;

import java.util.concurrent.Callable;

/**
 * Refreshes the Dropbox profile of the settings screen.
 */
class DropboxProfileRefresher implements Callable<Void> {
	final SettingsFragment host;

	DropboxProfileRefresher(SettingsFragment host) {
		this.host = host;
	}

	/**
	 * The work runs on whichever thread calls this; the null return carries no meaning.
	 */
	public Void refresh() {
		host.refreshDropboxProfile();
		return null;
	}

	/**
	 * Delegates to refresh and always returns null, which lets it be submitted as a Callable.
	 */
	public Void call() {
		return refresh();
	}
}
