package com.batch.android.module;

import com.batch.android.CodeErrorInfos;
import com.batch.android.FailReason;

/**
 * {@link Runnable} which dispatch to user callback
 */
class FailedCallbackRunnable implements Runnable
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
     * Reason
     */
    final FailReason reason;
    
    /**
     * Infos
     */
    final CodeErrorInfos infos;
    
    /**
     * Constructor
     * 
     * @param module
     * @param code
     * @param reason
     * @param infos
     */
    FailedCallbackRunnable(OfferModule module, String code, FailReason reason, CodeErrorInfos infos)
    {
        this.module = module;
        this.code = code;
        this.reason = reason;
        this.infos = infos;
    }
    
    @Override
    public void run()
    {
        // Unlike the success case, a failure with no callback is dropped without storing anything.
        if (module.callback != null) {
            module.callback.onRedeemCodeFailed(code, reason, infos);
        }
    }
}
