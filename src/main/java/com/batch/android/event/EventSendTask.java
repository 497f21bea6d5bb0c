package com.batch.android.event;

import com.batch.android.EventsWebservice;
import com.batch.android.util.Logger;

import java.util.List;

/**
 * The event send task to run on the single threaded executor
 *
 */
class EventSendTask implements Runnable{
	
	/**
	 * The sendTask
	 */
	final SendTask sendTask;

	EventSendTask(SendTask sendTask) {
		super();
		this.sendTask = sendTask;
	}

	@Override
	public void run() {
		// needsFlush is cleared before fetching, so events stored meanwhile set it again and are
		// picked up later.
		sendTask.sender.needsFlush.set(false);
		List<Event> events = sendTask.sender.eventStore.getEventsToSend();
		if (events.isEmpty()) {
			// With nothing to send the flag is released here, since no callback will run.
			sendTask.sender.sending.set(false);
		} else {
			Logger.info("Start sending events : "+events.size());
			// The webservice runs synchronously on this executor thread.
			EventsWebservice.sendEvents(sendTask.sender.runtimeManager, events, new EventSendCallback(this)).run();			// Sending events with the webservice			
		}
	}
}
