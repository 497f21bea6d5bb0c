package com.batch.android.runtime;

import com.batch.android.Offer;

/**
 * A runnable carrying an offer, saved for later when it cannot run
 */
public interface OfferRunnable extends Runnable {

	/**
	 * The offer to keep when the runnable cannot run.
	 */
	Offer getOffer();
}
