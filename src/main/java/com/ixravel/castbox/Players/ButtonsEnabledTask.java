/*
 * Runnable that applies enabled flags, captured when it is built, to the player's queue and repeat
 * check boxes and to its back and forward buttons. Because the flags are final, the state chosen
 * at construction is the state applied whenever the task runs. The device button is touched but
 * left unchanged.
 */
package com.ixravel.castbox.Players;

class ButtonsEnabledTask implements Runnable {
	final ExternalPlayerFragment owner;
	private final boolean queueBoxEnabled;
	private final boolean repeatBoxEnabled;
	private final boolean backEnabled;
	private final boolean forwardEnabled;

	ButtonsEnabledTask(ExternalPlayerFragment externalPlayerFragment, 
			boolean queueBoxEnabled, boolean repeatBoxEnabled, boolean backEnabled, boolean forwardEnabled) {
		owner = externalPlayerFragment;
		this.queueBoxEnabled = queueBoxEnabled;
		this.repeatBoxEnabled = repeatBoxEnabled;
		this.backEnabled = backEnabled;
		this.forwardEnabled = forwardEnabled;
	}

	public void run() {
		owner.queueCheckBox.setEnabled(queueBoxEnabled);
		// Re-applies the device button's current state, leaving it as it was.
		owner.deviceButton.setEnabled(owner.deviceButton.isEnabled());
		owner.repeatCheckBox.setEnabled(repeatBoxEnabled);
		owner.backButton.setEnabled(backEnabled);
		owner.forwardButton.setEnabled(forwardEnabled);
		
	}
}
