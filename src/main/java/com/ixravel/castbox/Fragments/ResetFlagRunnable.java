package com.ixravel.castbox.Fragments;

/**
 * The ResetFlagRunnable class resets the busy flag after setting the player.
 */
class ResetFlagRunnable implements Runnable {
	final VideoListFragment host;

	ResetFlagRunnable(VideoListFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Runs 1000 ms after playback starts and reopens the click gate.
		host.busy = false;
	}
}
