package com.ixravel.castbox.Players;

import android.widget.SeekBar;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Devices.StreamDevice;

/**
 * Seek bar handler for remote playback; every seek call passes a null local player.
 */
class CastSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ExternalPlayerFragment player;

    CastSeekBarListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No local player is given, so seekPlayer must handle null.
        player.seekPlayer(progress, seekBar.getMax(), fromUser, null);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback pauses while the thumb is dragged.
        player.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only UPnP devices get an explicit seek to the stored position when the finger lifts.
        if (CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP) {
            CastItApplication.getCastManager().seekTo(player.position);
        }
        player.snapSeek(player.position, seekBar.getMax(), null);
        // Resumes once the seek is applied.
        player.resume();
    }
}
