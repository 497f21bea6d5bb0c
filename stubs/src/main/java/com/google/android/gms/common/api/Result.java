// Stand-in for Google Play Services' Result: the outcome of a call that a PendingResult delivers.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
