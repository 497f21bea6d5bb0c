// Stand-in for Cling's SeekMode: the unit of a Seek target.
package org.teleal.cling.support.model;

public enum SeekMode {
    /**
     * Cling's SeekMode also has ABS_TIME, TRACK_NR and others.
     */
    REL_TIME
}
