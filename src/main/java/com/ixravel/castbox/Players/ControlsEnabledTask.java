/*
 * Runnable that sets the enabled state of the player's turn-left and turn-right buttons from the
 * prev and next flags fixed when it was built.
 */
package com.ixravel.castbox.Players;

class ControlsEnabledTask implements Runnable {
	final ExternalPlayerFragment owner;

	private final boolean prevEnabled;
	private final boolean nextEnabled;

	ControlsEnabledTask(ExternalPlayerFragment externalPlayerFragment,
		boolean prevEnabled, boolean nextEnabled) {
		owner = externalPlayerFragment;
		this.prevEnabled = prevEnabled;
		this.nextEnabled = nextEnabled;
	}

	public void run() {
		owner.turnLeftButton.setEnabled(prevEnabled);
		owner.turnRightButton.setEnabled(nextEnabled);
	}
}
