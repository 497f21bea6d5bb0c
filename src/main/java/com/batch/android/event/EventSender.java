package com.batch.android.event;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.batch.android.runtime.RuntimeManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is responsible of sending the event.
 * Events are sent when the application is ready and when an events has been stored.
 * 
 * This will call EventsWebservice with a single threaded executors.
 * 
 * Overall feel free to understand how it works but make sure to call {@link EventSender#flush} and {@link EventSender#requestFlush()} with care otherwise you perfectly know what you are doing.
 */
public class EventSender implements Flushable {
	
	/**
	 * Whether or not events are being sent
	 */
	AtomicBoolean sending = new AtomicBoolean(false);
	
	/**
	 * Whether or not a flush is needed
	 */
	AtomicBoolean needsFlush = new AtomicBoolean(false);

	/**
	 * Single thread executor
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Runtime manager, used to run on ready state
	 */
	RuntimeManager runtimeManager;
	
	/**
	 * Store to consult
	 */
	EventStore eventStore;
	
	/**
	 * Controller for re-send 
	 */
	EventSendScheduler scheduler;
	
	/**
	 * Broadcast receiver for finished action
	 */
	private BroadcastReceiver receiver;
	
	/**
	 * Constructor : register receiver and build the scheduler
	 * @param manager
	 * @param store the event store to query for events to send and to restore event in case of failure
	 */
	public EventSender(RuntimeManager manager, EventStore store) {
		// Requires manager.getContext() to be non-null here; the scheduler and receiver
		// registration both use it.
		super();
		if(manager == null)		throw new NullPointerException("runtimeManager==null");
		if(store == null)		throw new NullPointerException("listener==null");
		this.runtimeManager = manager;
		this.eventStore = store;
		scheduler = new EventSendScheduler(manager.getContext(), this);
		
		receiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ba_event_ws_finished");
		filter.addAction("ba_ws_succeed");
		filter.addAction("ba_network_changed");
		// The receiver is registered on the application context and never unregistered in this
		// class.
		manager.getContext().registerReceiver(receiver, filter);
	}
	
	/**
	 * Send pending request if and only if the can be ready
	 * @param forceSending if true the end of the actual timer will be ignored
	 */
	private void trySend(boolean forceSending) {
		// Skips while a send is in flight; an unforced send also waits for a running scheduler
		// timer.
		if(sending.get() || (!forceSending && scheduler.isRunning())){ //avoiding run if running
			return;
		}
		// Does nothing unless the runtime is READY; needsFlush stays set so a later broadcast can
		// retry.
		runtimeManager.runIfReady(new SendTask(this));
	}

	/**
	 * Run sending if a resend has been requested
	 */
	private void sendPending() {
		trySend(false);
	}
	
	//some package visible method for the receiver
	/**
	 * Called when the webservice has finished
	 */
	final void onSyncFinished() {
		if(needsFlush.get())	sendPending();
	}
	
	/**
	 * Call when the sync has been a success
	 */
	final void onSyncSucceeded() {
		// A successful sync clears any retry backoff before resending.
		scheduler.reset();
		if(needsFlush.get())	sendPending();
	}
	
	
	/**
	 * Request new event sending
	 */
	public void requestFlush() {
		// The flag is set before trying, so a send refused now still runs on the next finished or
		// succeeded broadcast.
		needsFlush.set(true);
		sendPending();
	}
	
	@Override
	public void flush() {
		// Bypasses the scheduler timer but still respects an in-flight send and the READY state.
		trySend(true); // force sending because flushable flush it's made to flush, it doesn't delegate the force part
	}
}
