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
        // Touch start calls onPlay, which in the subclasses shown pauses playback while dragging.
        player.onPlay();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only UPnP devices get an explicit seek to the stored position when the finger lifts.
        if (CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_UPNP) {
            CastItApplication.getCastManager().seekTo(player.position);
        }
        player.snapSeek(player.position, seekBar.getMax(), null);
        // Resumes through onPause2 once the seek is applied.
        player.onPause2();
    }
}
