package com.ixravel.castbox;

/**
 * Both ad callbacks are empty; the activity field is never used.
 */
class InterstitialAdListener extends com.google.android.gms.ads.a_2 {
    final CastItMain activity;

    InterstitialAdListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void a() {

    }
}
