/*
 * Runnable that attaches the dialog's click listener to the outside video player's control view.
 * It does nothing while that view is null.
 */
package com.ixravel.castbox;

import com.ixravel.castbox.Players.OutsideVideoPlayer;
import com.ixravel.castbox.Players.PlayerControlsFragment;

class BindClickListenerRunnable implements Runnable{
	
	final DeviceSelectionDialog dialog;
	
	private final PlayerControlsFragment target;

	BindClickListenerRunnable(final DeviceSelectionDialog dialog, final PlayerControlsFragment target) {
		this.dialog = dialog;		
		this.target = target;
	}

	public void run() {
		// target must be an OutsideVideoPlayer; any other fragment type throws ClassCastException
		// here.
		if (((OutsideVideoPlayer)target).controlView != null) {
			((OutsideVideoPlayer)target).controlView.setOnClickListener(dialog.clickListener);
		}
	}

}
