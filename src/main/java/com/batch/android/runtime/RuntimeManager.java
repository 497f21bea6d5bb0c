package com.batch.android.runtime;

import android.app.Activity;
import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.util.Logger;

import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The RuntimeManager is a object that hold the current activity and context of the SDK.
 * To avoid concurrency problem, i maintain a simple state machine and a lock on the activity & context.
 * 
 * Basically, every public method might change the state except entitled method taking a Runnable argument
 * which should not change the state (the activity and context are garantied do not change before (during ReadyState), between and after the execution of the runnable).
 * The Runnable also can't be executed for an inconsistent state
 * 
 */
public class RuntimeManager {
	
	/**
	 * The activity of the runtime
	 */
	Activity activity;
	
	/**
	 * The application context of the runtime
	 */
	private Context context;
	
	/**
	 * The time at which the runtime was marked ready
	 */
	private Date readyTime;
	
	/**
	 * The current state
	 */
	RuntimeState state;
	
	/**
	 * The listener to dispatch offers
	 */
	private OfferListener listener;
	
	/**
	 * Lock used to maintain the state consistency while running a runnable or retrieving information
	 */
	private ReentrantReadWriteLock lock;
	
	/**
	 * The read lock
	 */
	ReentrantReadWriteLock.ReadLock readLock;
	
	/**
	 * The write lock
	 */
	private ReentrantReadWriteLock.WriteLock writeLock;
	
	/**
	 * A new RuntimeManager
	 * @param newListener the listener handling offer, must not be null
	 */
	public RuntimeManager(OfferListener newListener) {
		// Every manager starts OFF; only a transition can move it.
		state = RuntimeState.OFF;
		lock = new ReentrantReadWriteLock();
		readLock = lock.readLock();
		writeLock = lock.writeLock();
		// The null check runs after the locks are built but before the listener is stored, so a
		// null listener never gets assigned.
		if(newListener == null)	throw new NullPointerException("listener==null");
		this.listener = newListener;
	}
	
	/**
	 * Return the readyTime ONCE and set the time to null
	 * @return the readyTime or null if already consumed
	 */
	public Long consumeReadyTime() {
		// The finally clears readyTime on every call, so a ready time is returned at most once;
		// later calls return null until markReady runs again.
		try {
			if(readyTime!=null)	return readyTime.getTime();
		} finally {
			readyTime = null;
		}
		return null;
	}
	
	/**
	 * Set the current activity
	 * @param newActivity The new activity, may be null
	 */
	public void setActivity(Activity newActivity) {
		this.activity = newActivity;
	}
	
	/**
	 * Set the application context
	 * @param newContext The new context, may be null
	 */
	public void setContext(Context newContext) {
		// Only the application context is kept, so no activity context is held through this field;
		// null clears it.
		this.context = null != newContext ? newContext.getApplicationContext() : newContext;
	}
	
	/**
	 * Save the offer for later in safe mode (without lock)
	 * @param offer
	 */
	public void dispatchOffer(Offer offer) {
		// No lock is taken, so listener code may run in any state and call back into the manager.
		listener.onOffer(offer);
	}
	
	/**
	 * Read the internal state holding a lock to guarantee the state consistency during the state read.
	 * @param listener must not be null
	 */
	public void readState(StateListener listener) {
		// The listener runs under the read lock, so a transition waits until it returns; it must
		// not call tryTransition or it will deadlock on lock upgrade.
		readLock.lock();
		try{
			listener.onStateChanged(state);
		} finally{
			readLock.unlock();
		}
	}
	
	/**
	 * Hold the write lock to guarantee state consistency while applying the transition
	 * @param transition the transition, must not be null
	 * @return true if the transition has been applied
	 */
	public boolean tryTransition(StateTransition transition){
		writeLock.lock();
		try{
			// A null result from the transition means refused, and the state is left as it was.
			RuntimeState newState = transition.apply(state);
			if(newState == null)	return false;
			state = newState;
			return true;
		} finally {
			writeLock.unlock();
		}
		
	}
	
	/**
	 * Try to apply the given transition if and only if the current state equals oldState, atomically
	 * @param oldState the current state will checked, the transition will be done if and only if it is equal
	 * @param transition the transition, must not be null
	 * @return same as try transition
	 */
	public boolean tryTransitionFrom(RuntimeState oldState, StateTransition transition){
		writeLock.lock();
		try{
			// Comparing and applying happen under one write lock, so no other transition can slip
			// in between.
			if(state!=oldState)	return false;
			RuntimeState newState = transition.apply(state);
			if(newState == null)	return false;
			state = newState;
			return true;
		} finally {
			writeLock.unlock();
		}
		
	}
	
	/**
	 * Set the readyTime if the state is ready
	 */
	public void markReady() {
		// The state is read without the lock, so a concurrent transition may race this check.
		if(state == RuntimeState.READY) {
			readyTime = new Date();
		}
	}
	
	
	/**
	 * Run the action with the read lock (to avoid modification of the state while running the Runnable)
	 * @param state the runnable will be executed if the current state equals state
	 * @param action the action to execute
	 * @return true if and only if the state == state and the action has been executed
	 */
	public boolean runIfState(RuntimeState state, Runnable action) {
		readLock.lock();
		try{
			// The action runs holding the read lock; it must not attempt a transition itself.
			if(this.state!=state)	return false;
			action.run();
		} finally{
			readLock.unlock();
		}
		return true;
	}
	
	/**
	 * Run the runnable if and only if the runtime is ready, otherwise returns false
	 * @param action the action to execute
	 * @return true if and only if the state == state and the action has been executed (the state == ready)
	 */
	public boolean runIfReady(Runnable action) {
		return runIfState(RuntimeState.READY, action);
	}
	
	/**
	 * Run on ui thread but also save the offer for later if needed
	 * @param runnable the action to execute
	 * @return true if and only if the runnable has been run
	 */
	public boolean runOnUiThread(Runnable runnable) {
		// UiRunnable only posts work, so true means posted, not run; the state is checked again on
		// the UI thread.
		boolean running = runIfReady(new UiRunnable(this, runnable));
		// An offer that cannot be shown because the runtime is not ready is handed to the listener
		// instead of being lost.
		if(!running && runnable instanceof OfferRunnable) {
			Offer offer = ((OfferRunnable)runnable).getOffer();
			Logger.info("runOnUIThread failed with offer, saving for later");
			dispatchOffer(offer);
		}
		return running;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public Context getContext() {
		return context;
	}

	/**
	 * Same as readState, but the listener is called only when the state matches.
	 */
	public boolean readIfState(RuntimeState state, StateListener listener) {
		readLock.lock();
		try{
			if(this.state!=state)	return false;
			listener.onStateChanged(this.state);
		} finally{
			readLock.unlock();
		}
		return true;
	}
}
