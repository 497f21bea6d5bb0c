/*
 * Feeds position and duration reports into an OutsideVideoPlayer. It moves the seek bar, stores
 * the position and posts a time label update to the UI thread. Reports at position 0, or made
 * while the owner's progressListener is null, are dropped.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.playback.ProgressListener;

class PlaybackProgressListener implements ProgressListener {

    final OutsideVideoPlayer owner;

    PlaybackProgressListener(OutsideVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long position, long duration) {
        if (owner.progressListener == null || position == 0) {
            return;
        }
        if (owner.seekBar != null) {
            owner.seekBar.setMax((int) duration);
            if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_CHROMECAST) {
                // On Chromecast the maximum is the duration less 1000, so a duration of 60000
                // gives 59000.
                owner.seekBar.setMax((int) duration - 1000);
            }
            owner.seekBar.setProgress((int) position);
            owner.position = (int) position;
        }
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new TimeLabelUpdater(this, position, duration));
        }
    }
}
