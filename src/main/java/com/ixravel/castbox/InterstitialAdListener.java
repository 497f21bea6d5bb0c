/*
 * An ad listener bound to the main activity; its load-failure callback and a() both do nothing
 * when called.
 */
package com.ixravel.castbox;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final CastItMain activity;

    InterstitialAdListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void a() {

    }
}
