package com.batch.android.event;

import java.util.TimerTask;

/**
 * Timer task to flush
 */
class FlushTask extends TimerTask {

	/**
	 * The owning scheduler
	 */
	final EventSendScheduler scheduler;
	
	FlushTask(EventSendScheduler scheduler) {
		super();
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		// Runs on the timer thread and calls flush, which forces past the timer check.
		scheduler.flushable.flush();
	}
	
	
}
