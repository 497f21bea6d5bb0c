package com.batch.android.runtime;

/**
 * States of the runtime: OFF while no activity is started, READY while one is
 */
public enum RuntimeState {
	/**
	 * Batch.onStart moves OFF to READY and Batch.onStop moves READY back to OFF.
	 */
	OFF, READY
}
