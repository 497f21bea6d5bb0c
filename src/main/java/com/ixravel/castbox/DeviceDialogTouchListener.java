/*
 * Touch listener that makes its dialog schedule its own dismissal on any touch and returns false,
 * so the view still handles the touch event.
 */
package com.ixravel.castbox;

import android.view.MotionEvent;
import android.view.View;

class DeviceDialogTouchListener implements View.OnTouchListener {
	final DeviceSelectionDialog dialog;

	DeviceDialogTouchListener(DeviceSelectionDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Close dialog when touched
		dialog.scheduleHide();
		return false;
	}
	
}
