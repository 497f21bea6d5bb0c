// Stand-in for Google Analytics' Tracker: keeps every hit it is sent, with the screen name set at the time, in memory.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    private final List<Map<String, String>> hits = new CopyOnWriteArrayList<Map<String, String>>();

    private volatile String screenName;

    /** Later hits carry the screen name under "&cd". */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        hits.add(sent);
        Log.d("Tracker", sent.toString());
    }

    /** The hits sent so far, oldest first (thread-safe). */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
