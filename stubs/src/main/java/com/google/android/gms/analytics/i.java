// Stand-in for Google Analytics' event hit builder (obfuscated as i): category, action, label and value.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class i {

    private final Map<String, String> hit = new HashMap<String, String>();

    public i() {
        hit.put("&t", "event");
    }

    /** setCategory */
    public i a(String category) {
        hit.put("&ec", category);
        return this;
    }

    /** setAction */
    public i b(String action) {
        hit.put("&ea", action);
        return this;
    }

    /** setLabel */
    public i c(String label) {
        hit.put("&el", label);
        return this;
    }

    /** setValue */
    public i a(long value) {
        hit.put("&ev", Long.toString(value));
        return this;
    }

    /** build() */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
