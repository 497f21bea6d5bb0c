// Stand-in for Google Play Services' PendingResult: hands a call's result to its callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** setResultCallback */
    public void a(final u<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
