package com.batch.android.runtime;

import com.batch.android.Offer;

/**
 * Interface to dispatch offers
 */
public interface OfferListener {

	/**
	 * Called to dispatch an offer
	 * @param offer 
	 */
	void onOffer(Offer offer);
}
