/*
 * An ad listener that holds the main activity; its a() and load-failure callbacks take no action.
 */
package com.ixravel.castbox;

class AdListenerStub extends com.google.android.gms.ads.AdListener {
    final CastItMain activity;

    AdListenerStub(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void onAdFailedToLoad(int error) {

    }
}
