package com.batch.android.event;

/**
 * Simple interface to define what a flushable thing is
 *
 */
public interface Flushable {
	
	/**
	 * Flush the thing
	 */
	void flush();
}
