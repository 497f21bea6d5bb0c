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
     * string
     */
    final String string;
    
    /**
     * Constructor
     */
    StringCallbackRunnable(OfferModule module, String string)
    {
        this.module = module;
        this.string = string;
    }
    
    @Override
    public void run()
    {
        // The callback is read at run time, not at construction, so a callback set or cleared
        // after posting is what decides whether anything is called; with no callback the string is
        // dropped.
        if (module.callback != null) {
            module.callback.onRedeemCodeStarted(string);
        }
    }
}
