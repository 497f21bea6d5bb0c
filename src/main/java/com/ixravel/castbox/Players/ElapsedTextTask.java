/*
 * Runnable that ProgressLogListener posts to the UI thread; it writes the elapsed time and the
 * time left, each formatted by CastUtils.formatTime, into the player's labels.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastUtils;

class ElapsedTextTask implements Runnable {
    final ProgressLogListener listener;

    private final long progress;
    private final long total;

    ElapsedTextTask(ProgressLogListener listener, long progress, long total) {
        this.listener = listener;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        listener.player.elapsedText.setText(CastUtils.formatTime((int) progress));
        // Time left is total minus progress, each cast to int first; e.g. total 90000 and progress
        // 30000 format 60000.
        listener.player.remainingText.setText(CastUtils.formatTime((int) total - (int) progress));
    }
}
