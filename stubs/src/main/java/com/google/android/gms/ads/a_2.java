// Stand-in for Google Mobile Ads' AdListener (obfuscated as a_2): no ads load here, so nothing calls it.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }

    /** onAdFailedToLoad */
    public void a(int errorCode) {
    }
}
