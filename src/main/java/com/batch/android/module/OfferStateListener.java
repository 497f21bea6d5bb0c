package com.batch.android.module;

import com.batch.android.Offer;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;
import com.batch.android.util.Logger;

/**
 * {@link StateListener} specialised for item dispatch and state update of them
 */
class OfferStateListener implements StateListener
{
    /**
     * Owning module
     */
    final OfferModule module;
    
    /**
     * Offer to update
     */
    final Offer offer;
    
    /**
     * Constructor
     * 
     * @param module
     * @param offer
     */
    OfferStateListener(OfferModule module, Offer offer)
    {
        this.module = module;
        this.offer = offer;
    }
    
    @Override
    public void onStateChanged(RuntimeState newState)
    {
        // In the OFF state the offer is not sent and is not kept anywhere; it is only logged as
        // lost. Any other state sends it through the module.
        if (newState == RuntimeState.OFF) {
            Logger.error("Failed send to app while in stop state, items lost");
        } else {
            module.sendOffer(offer);
        }
    }
    
}
