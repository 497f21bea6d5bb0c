package com.batch.android.runtime;

/**
 * General interface for a state listener
 */
public interface StateListener {
	/**
	 * Called by a RuntimeManager to notify that its state has changed
	 * @param current changed state
	 */
	void onStateChanged(RuntimeState current);
}
