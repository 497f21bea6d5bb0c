package com.batch.android.event;

import java.util.List;

/**
 * Interface for an event store
 */
public interface EventStore {

	/**
	 * Delete the events
	 * @param events
	 */
	void deleteEvents(List<Event> events);

	/**
	 * Restore the events that failed to send
	 * @param events
	 */
	void restoreEvents(List<Event> events);

	/**
	 * Get the events to send
	 * @return
	 */
	List<Event> getEventsToSend();
}
