/*
 * Wraps a redeemed offer and its code as an OfferRunnable; when run, it hands them to the owning
 * module's callback, or, if no callback is set at that moment, stores the offer in the module's
 * offer store instead.
 */
package com.batch.android.module;

import com.batch.android.Offer;
import com.batch.android.runtime.OfferRunnable;

/**
 * {@link com.batch.android.runtime.OfferRunnable} which dispatch to our user callback
 */
class OfferCallbackRunnable implements OfferRunnable
{
    /**
     * Owning module
     */
    final OfferModule module;
    
    /**
     * Code
     */
    final String code;
    
    /**
     * Offer
     */
    final Offer offer;
    
    /**
     * Constructor
     */
    OfferCallbackRunnable(OfferModule module, String code, Offer offer)
    {
        this.module = module;
        this.code = code;
        this.offer = offer;
    }
    
    @Override
    public Offer getOffer()
    {
        return offer;
    }
    
    @Override
    public void run()
    {
        if (module.callback != null) {
            module.callback.onRedeemCodeSuccess(code, offer);
        } else {
            // With no callback the offer is kept in the store rather than dropped.
            OfferModule.getOfferStore().store(offer);
        }
    }
    
}
