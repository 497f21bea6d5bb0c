/*
 * Receives the outcome of one events webservice send. It reports success or failure to the
 * scheduler, updates the store through a state listener and clears the shared sending flag. It
 * then requests the finished broadcast, which lets the sender start any pending send.
 */
package com.batch.android.event;

import com.batch.android.FailReason;
import com.batch.android.webservice.listener.WebserviceCallback;

import java.util.List;

/**
 * Callback for sending events
  */
class EventSendCallback implements WebserviceCallback {
	
	/**
	 * The event send task
	 */
	final EventSendTask sendTask;

	EventSendCallback(EventSendTask sendTask) {
		super();
		this.sendTask = sendTask;
	}

	@Override
	public void onSendNotNeeded() {
		sendTask.sendTask.sender.sending.set(false);
		sendTask.sendTask.sender.runtimeManager.readState(new OnBroadcastFinished(this));
	}

	@Override
	public void onSendFailed(FailReason reason, List<Event> events) {
		sendTask.sendTask.sender.scheduler.onSendFailed(reason);
		sendTask.sendTask.sender.runtimeManager.readState(new OnFailureRestore(this, events));
		// Cleared before the finished broadcast, so the sender's retry is not blocked by a send
		// still marked running.
		sendTask.sendTask.sender.sending.set(false);
		sendTask.sendTask.sender.runtimeManager.readState(new OnBroadcastFinished(this));
	}

	@Override
	public void onSendSucceeded(List<Event> events) {
		sendTask.sendTask.sender.scheduler.onSendSucceeded();
		sendTask.sendTask.sender.runtimeManager.readState(new OnSuccessDelete(this, events));
		sendTask.sendTask.sender.sending.set(false);
		sendTask.sendTask.sender.runtimeManager.readState(new OnBroadcastFinished(this));
	}
}
