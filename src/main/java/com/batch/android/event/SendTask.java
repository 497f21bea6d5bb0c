package com.batch.android.event;

/**
 * The send task to run on the RuntimeManager
 *
 */
class SendTask implements Runnable {

	/**
	 * The sender
	 */
	final EventSender sender;
	
	SendTask(EventSender sender) {
		this.sender = sender;
	}

	@Override
	public void run() {
		// compareAndSet lets only one send be submitted at a time; the flag is cleared by the task
		// or its callback.
		if(sender.sending.compareAndSet(false, true)){
			sender.executor.submit(new EventSendTask(this)); // asynchronous call 
		}
	}
}
