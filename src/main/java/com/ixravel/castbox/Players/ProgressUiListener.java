/*
 * Progress callback that fills both seek bars and the time labels from a device position and
 * duration. It stops once the fragment's updateListener is null and ignores a progress of 0. It
 * formats the label strings here and hands them to TextUpdateTask2 for the UI thread.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.playback.ProgressListener;

class ProgressUiListener implements ProgressListener {
    final ExternalPlayerFragment player;

    ProgressUiListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onProgress(long progress, long total) {
        if (player.updateListener == null) {
            return;
        }
        if (progress == 0) {
            return;
        }
        if(player.seekBar != null) {
            player.seekBar.setMax((int) total);
            // For Chromecast, each bar ends 1000 below the duration; e.g. a total of 60000 gives a
            // max of 59000.
            if(CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_CHROMECAST)
                player.seekBar.setMax((int) total-1000);
            player.seekBar.setProgress((int) progress);
            player.position = (int) progress;
        }
        if(player.miniSeekBar != null) {
            player.miniSeekBar.setMax((int) total);
            if(CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_CHROMECAST)
                player.miniSeekBar.setMax((int) total-1000);
            player.miniSeekBar.setProgress((int) progress);
        }
        // 500 is added before the time left is formatted; e.g. total 60000 at progress 30000
        // formats 30500.
        int remainingTime = (int) (total - progress) + 500;

        String currentTime = CastUtils.formatTime((int) progress);
        String leftTime = CastUtils.formatTime(remainingTime);

        if (player.getActivity() != null) {
            player.getActivity().runOnUiThread(new TextUpdateTask2(this, currentTime, leftTime));
        }
    }
}
