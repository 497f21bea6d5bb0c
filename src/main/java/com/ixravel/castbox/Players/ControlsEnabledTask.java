package com.ixravel.castbox.Players;

/**
 * Enables or disables the rotate-left and rotate-right buttons.
 */
class ControlsEnabledTask implements Runnable {
	final ExternalPlayerFragment owner;

	private final boolean backEnabled;
	private final boolean forwardEnabled;

	ControlsEnabledTask(ExternalPlayerFragment externalPlayerFragment,
		boolean backEnabled, boolean forwardEnabled) {
		owner = externalPlayerFragment;
		this.backEnabled = backEnabled;
		this.forwardEnabled = forwardEnabled;
	}

	public void run() {
		owner.turnLeftButton.setEnabled(backEnabled);
		owner.turnRightButton.setEnabled(forwardEnabled);
	}
}
