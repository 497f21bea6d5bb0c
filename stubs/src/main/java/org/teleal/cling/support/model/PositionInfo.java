// Stand-in for Cling's PositionInfo: track duration and elapsed time as "H:MM:SS".
package org.teleal.cling.support.model;

/**
 * Holds only these two; Cling's also carries track, URI and absolute time.
 */
public class PositionInfo {

    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }
}
