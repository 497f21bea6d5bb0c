package com.ixravel.castbox.Players;

/**
 * Applies button enabled states on the thread that runs it.
 */
class ButtonsEnabledTask implements Runnable {
	final ExternalPlayerFragment owner;
	private final boolean nextEnabled;
	private final boolean shareEnabled;
	private final boolean repeatEnabled;
	private final boolean shuffleEnabled;

	ButtonsEnabledTask(ExternalPlayerFragment externalPlayerFragment, 
			boolean nextEnabled, boolean shareEnabled, boolean repeatEnabled, boolean shuffleEnabled) {
		owner = externalPlayerFragment;
		this.nextEnabled = nextEnabled;
		this.shareEnabled = shareEnabled;
		this.repeatEnabled = repeatEnabled;
		this.shuffleEnabled = shuffleEnabled;
	}

	public void run() {
		owner.queueCheckBox.setEnabled(nextEnabled);
		// Re-applies the options button's current state, leaving it as it was.
		owner.deviceButton.setEnabled(owner.deviceButton.isEnabled());
		// Each flag is applied to the control at the same position in the argument order, whatever
		// the parameter names say.
		owner.repeatCheckBox.setEnabled(shareEnabled);
		owner.backButton.setEnabled(repeatEnabled);
		owner.forwardButton.setEnabled(shuffleEnabled);
		
	}
}
