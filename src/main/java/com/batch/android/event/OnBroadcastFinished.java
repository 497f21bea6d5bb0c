/*
 * Sends the events-finished broadcast, which the event sender's receiver turns into a retry of
 * pending events.
 */
package com.batch.android.event;

import android.content.Intent;

import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

/**
 * Broadcasts that the events webservice has finished
 *
 */
class OnBroadcastFinished implements StateListener {

	/**
	 * The callback
	 */
	final EventSendCallback callback;
	
	OnBroadcastFinished(EventSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStateChanged(RuntimeState state) {
		// Runs under the runtime read lock, so the state cannot turn OFF during the broadcast.
		if(state != RuntimeState.OFF) {
			callback.sendTask.sendTask.sender.runtimeManager.getContext().sendBroadcast(new Intent("ba_event_ws_finished"));
		}
	}
}
