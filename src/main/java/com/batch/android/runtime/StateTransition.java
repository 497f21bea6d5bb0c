package com.batch.android.runtime;

/**
 * General interface for a runtime state trancition
 */
public interface StateTransition {

	/**
	 * Do the state transition
	 * @param current the current state
	 * @return the new state of null if the transition is impossible
	 */
	RuntimeState apply(RuntimeState current);
}
