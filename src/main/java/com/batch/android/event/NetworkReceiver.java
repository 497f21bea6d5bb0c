/*
 * Maps the three broadcast actions registered by the event sender onto its callbacks.
 */
package com.batch.android.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives network changed notification and event ws finished notification
 */
class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Owner event sender
	 */
	final EventSender owner;
	
	NetworkReceiver(EventSender owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ba_event_ws_finished".equals(intent.getAction())) {
			owner.onSyncFinished();
			
		} else if ("ba_ws_succeed".equals(intent.getAction())) {
			owner.onSyncSucceeded();
			
		} else if ("ba_network_changed".equals(intent.getAction())) {
			// A missing extra counts as connected, and a reconnection is handled like a successful
			// sync: it resets the scheduler and sends pending events.
			if (intent.getBooleanExtra("ba_is_connected", true)) {
				owner.onSyncSucceeded();
			}
		}
	}
}
