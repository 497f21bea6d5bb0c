// Stand-in for Google Play Services' Status: the outcome of a call, success when the code is 0.
package com.google.android.gms.common.api;

public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Negative codes fail here; Play Services counts them as success.
        return statusCode == 0;
    }
}
