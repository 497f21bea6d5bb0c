/*
 * Timer task that dismisses the device selection dialog when it fires, on the timer's own thread.
 */
package com.ixravel.castbox;

import java.util.TimerTask;

class DialogDismissTask extends TimerTask{

	final DeviceSelectionDialog dialog;
	
	DialogDismissTask(final DeviceSelectionDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.dismiss();
	}

}
