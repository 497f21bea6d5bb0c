/*
 * Runnable that tells the dialog's static device adapter its data changed. It is meant to be
 * posted to the UI thread, where adapter updates must run.
 */
package com.ixravel.castbox;

class NotifyAdapterRunnable implements Runnable{

	final DeviceSelectionDialog dialog;
		
	NotifyAdapterRunnable(final DeviceSelectionDialog dialog) {
		this.dialog = dialog;
	}
	
	public void run() {
		DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
	}
}
