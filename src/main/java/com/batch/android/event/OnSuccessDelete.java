/*
 * Removes successfully sent events from the store after a send succeeds, unless the runtime is
 * OFF.
 */
package com.batch.android.event;

import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

import java.util.List;

/**
 * The success on the state
 *
 */
class OnSuccessDelete implements StateListener {

	/**
	 * The callback
	 */
	final EventSendCallback callback;
	
	/**
	 * The sent events
	 */
	final List<Event> events;
	
	OnSuccessDelete(EventSendCallback callback, List<Event> events) {
		super();
		this.callback = callback;
		this.events = events;
	}

	@Override
	public void onStateChanged(RuntimeState state) {
		// Checked under the runtime read lock, so the state stays fixed during the deletion.
		if(state != RuntimeState.OFF) {
			callback.sendTask.sendTask.sender.eventStore.deleteEvents(events);
		}
	}
}
