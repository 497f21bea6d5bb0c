// Stand-in for Cling's PositionInfo (obfuscated as support.model.c): track duration and elapsed time as "H:MM:SS".
package org.teleal.cling.support.model;

public class c {

    private final String trackDuration;
    private final String relTime;

    public c(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    /** getTrackDuration */
    public String b() {
        return trackDuration;
    }

    /** getRelTime */
    public String c() {
        return relTime;
    }
}
