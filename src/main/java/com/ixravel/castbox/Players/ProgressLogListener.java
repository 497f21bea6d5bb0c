/*
 * Progress callback that logs every position, then copies it into both seek bars and the
 * fragment's position field, and finally posts ElapsedTextTask to update the labels. After the log
 * line, it returns early when the fragment's updateListener is null or the progress is 0.
 */
package com.ixravel.castbox.Players;

import android.util.Log;

import com.ixravel.castbox.playback.ProgressListener;

class ProgressLogListener implements ProgressListener {
    final ExternalPlayerFragment player;

    ProgressLogListener(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onProgress(long progress, long total) {
        Log.e("castbox", "update position: " + progress);
        if (player.updateListener == null) {
            return;
        }
        if (progress == 0) {
            return;
        }
        if(player.seekBar != null) {
            player.seekBar.setMax((int) total);
            player.seekBar.setProgress((int) progress);
            player.position = (int) progress;
        }
        if(player.miniSeekBar != null) {
            player.miniSeekBar.setMax((int) total);
            player.miniSeekBar.setProgress((int) progress);
        }
        if (player.getActivity() != null) {
            player.getActivity().runOnUiThread(new ElapsedTextTask(this, progress, total));
        }
    }
}
