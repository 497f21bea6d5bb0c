// Stand-in for Google Analytics' HitBuilders: the event hit builder, with category, action, label and value.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the event builder is here; the library's HitBuilders also has screen view, timing and
 * exception builders.
 */
public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }
}
