// Stand-in for Google Play Services' ResultCallback (obfuscated as u): receives the result of a PendingResult.
package com.google.android.gms.common.api;

public interface u<R> {
    void a(R result);
}
