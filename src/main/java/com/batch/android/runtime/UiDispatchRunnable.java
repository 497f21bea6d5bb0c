/*
 * Runs a wrapped action on the UI thread only while the runtime is READY, holding the read lock so
 * the state cannot change meanwhile. An offer action that cannot run is handed to the offer
 * listener instead of being lost.
 */
package com.batch.android.runtime;

import com.batch.android.Offer;
import com.batch.android.util.Logger;
import com.batch.android.util.NoAutomaticRedeemException;

/**
 * Runnable to dispatch the offers on the ready activity
 */
class UiDispatchRunnable implements Runnable {

	/**
	 * The wrapper
	 */
	final UiRunnable wrapper;
	
	UiDispatchRunnable(UiRunnable wrapper) {
		super();
		this.wrapper = wrapper;
	}

	@Override
	public void run() {
		wrapper.manager.readLock.lock();
		try{
			// The state is checked again here because it may have changed between posting to the
			// UI thread and this run.
			if(wrapper.manager.state == RuntimeState.READY) {
				//may throw runtime exception
				try {
					wrapper.runnable.run();
				} catch (NoAutomaticRedeemException exception) {
					if(wrapper.runnable instanceof OfferRunnable) {
						Logger.info("runOnUIThread failed : Try to dispatch Offer but no listener found, saving for later");
						Offer offer = ((OfferRunnable)wrapper.runnable).getOffer();
						Logger.info("runOnUIThread failed : NoAutomaticRedeemListener, saving for later");
						wrapper.manager.dispatchOffer(offer);
					}
					else {
						//should never run
						Logger.error("runOnUIThread : NoAutomaticRedeemListenerException without OfferRunnable, should never happend");
					}
				}
			} else if(wrapper.runnable instanceof OfferRunnable) {
				Offer offer = ((OfferRunnable)wrapper.runnable).getOffer();
				Logger.info("runOnUIThread failed with offer, saving for later");
				wrapper.manager.dispatchOffer(offer);
			}
		} finally {
			wrapper.manager.readLock.unlock();
		}
	}
}
