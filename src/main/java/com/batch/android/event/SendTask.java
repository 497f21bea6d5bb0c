package com.batch.android.event;

/**
 * The send task to run on the RuntimeManager
 *
 */
class SendTask implements Runnable {

	/**
	 * The sender
	 */
	final EventSender manager;
	
	SendTask(EventSender manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// compareAndSet lets only one send be submitted at a time; the flag is cleared by the task
		// or its callback.
		if(manager.sending.compareAndSet(false, true)){
			manager.executor.submit(new EventSendTask(this)); // asynchronous call 
		}
	}
}
