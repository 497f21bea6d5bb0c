package com.batch.android.module;

/**
 * Runnable to call our callback if it exist
 */
class StringCallbackRunnable implements Runnable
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
     * Constructor
     */
    StringCallbackRunnable(OfferModule module, String code)
    {
        this.module = module;
        this.code = code;
    }
    
    @Override
    public void run()
    {
        // The callback is read at run time, not at construction, so a callback set or cleared
        // after posting is what decides whether anything is called; with no callback the code is
        // dropped.
        if (module.callback != null) {
            module.callback.onRedeemCodeStarted(code);
        }
    }
}
