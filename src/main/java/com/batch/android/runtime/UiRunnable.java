package com.batch.android.runtime;

/**
 * Runnable wrapper to run it on the UI thread
 */
class UiRunnable implements Runnable {
	
	/**
	 * Owning manager
	 */
	final RuntimeManager manager;
	
	/**
	 * Inner runnable to run
	 */
	final Runnable runnable;
	
	UiRunnable(RuntimeManager manager, Runnable runnable) {
		super();
		this.manager = manager;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		// Assumes a non-null activity; this runs under the read lock from runIfReady, which keeps
		// the READY state fixed while posting.
		manager.getActivity().runOnUiThread(new UiDispatchRunnable(this));
	}
}
