package com.batch.android.module;

import com.batch.android.Offer;
import com.batch.android.runtime.OfferRunnable;
import com.batch.android.util.NoAutomaticRedeemException;

/**
 * {@link com.batch.android.runtime.OfferRunnable} which dispatch to the automatic redeemer
 */
class OfferDispatchRunnable implements OfferRunnable
{
    /**
     * Owning module
     */
    final OfferModule module;
    
    /**
     * Promotion to auto redeem
     */
    final Offer offer;
    
    /**
     * Constructor
     * 
     * @param module
     * @param offer
     */
    OfferDispatchRunnable(OfferModule module, Offer offer)
    {
        this.module = module;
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
        // Running with no automatic redeemer is an error thrown from run, so whoever executes this
        // runnable receives the exception.
        if (module.automaticRedeemer == null) {
            throw new NoAutomaticRedeemException();
        }
        module.automaticRedeemer.redeem(offer);
    }
}
