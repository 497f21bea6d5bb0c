package com.ixravel.castbox.playback;

/**
 * Told the position and duration of the media playing on a device, in ms.
 */
public interface ProgressListener {
    void onProgress(long positionMs, long durationMs);
}
