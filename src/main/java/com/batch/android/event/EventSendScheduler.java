package com.batch.android.event;

import android.content.Context;

import com.batch.android.FailReason;

import java.util.Timer;

/**
 * Schedules a new flush after a failed send, waiting twice as long after each failure in a row
 */
class EventSendScheduler {

	private static final long MIN_DELAY = 1000;
	private static final long MAX_DELAY = 5 * 60 * 1000;

	/**
	 * What the retry flushes
	 */
	final Flushable flushable;

	/**
	 * A daemon timer, so a pending retry never keeps the process alive.
	 */
	private final Timer timer = new Timer("ba_event_retry", true);

	private FlushTask task;

	private long delay = MIN_DELAY;

	/**
	 * When the pending retry runs, 0 if none
	 */
	private long retryTime;

	EventSendScheduler(Context context, Flushable flushable) {
		this.flushable = flushable;
	}

	/**
	 * Whether a retry is pending
	 */
	synchronized boolean isRunning() {
		// A retryTime of 0, or one already passed, means nothing is pending.
		return retryTime > System.currentTimeMillis();
	}

	/**
	 * Cancel the pending retry and start the delays over
	 */
	synchronized void reset() {
		if (task != null) {
			task.cancel();
		}
		retryTime = 0;
		delay = MIN_DELAY;
	}

	synchronized void onSendFailed(FailReason reason) {
		// Any pending retry is replaced, so at most one is ever scheduled.
		if (task != null) {
			task.cancel();
		}
		task = new FlushTask(this);
		timer.schedule(task, delay);
		retryTime = System.currentTimeMillis() + delay;
		// Delays double up to 5 minutes: 1 s, 2 s, 4 s, up to 256 s, then 300 s.
		delay = Math.min(delay * 2, MAX_DELAY);
	}

	synchronized void onSendSucceeded() {
		// Restarts the next wait at 1 s but leaves a pending retry in place.
		delay = MIN_DELAY;
	}
}
