/*
 * Posted by PlaybackProgressListener to write the elapsed time and the remaining time, duration
 * minus position, into the player's labels; a duration of 60000 and position of 15000 format as
 * 15000 and 45000.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastUtils;

class TimeLabelUpdater implements Runnable {

    final PlaybackProgressListener owner;
    private final long position;
    private final long duration;

    TimeLabelUpdater(PlaybackProgressListener owner, long position, long duration) {
        this.owner = owner;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void run() {
        owner.owner.elapsedText.setText(CastUtils.formatTime((int) position));
        owner.owner.leftText.setText(CastUtils.formatTime((int) duration - (int) position));
    }
}
