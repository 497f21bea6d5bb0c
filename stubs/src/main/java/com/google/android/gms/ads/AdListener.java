// Stand-in for Google Mobile Ads' AdListener: no ads load here, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
