/*
 * Returns events whose send failed to the store and flags a new flush, unless the runtime is OFF.
 */
package com.batch.android.event;

import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

import java.util.List;

/**
 * The failure on the state
 *
 */
class OnFailureRestore implements StateListener {

	/**
	 * The callback
	 */
	final EventSendCallback callback;
	
	/**
	 * The sent events
	 */
	final List<Event> events;
	
	OnFailureRestore(EventSendCallback callback, List<Event> events) {
		super();
		this.callback = callback;
		this.events = events;
	}

	@Override
	public void onStateChanged(RuntimeState state) {
		if(state != RuntimeState.OFF) {
			callback.sendTask.sendTask.sender.eventStore.restoreEvents(events);
			// Set here so the finished broadcast that follows makes the sender retry these events.
			callback.sendTask.sendTask.sender.needsFlush.set(true);
		}
	}
}
