package com.ixravel.castbox.Players;

import android.widget.SeekBar;

/**
 * Seek bar handler for local playback: it pauses during a drag and seeks the local player when
 * released.
 */
class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final BasePlayerFragment fragment;

    BaseSeekBarListener(BasePlayerFragment baseController) {
        fragment = baseController;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.seekPlayer(progress, seekBar.getMax(), fromUser, fragment.mediaPlayer);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // dragging stays true for the whole drag and is cleared after the seek.
        fragment.dragging = true;
        fragment.pause();
        // Stops progress updates so they do not move the thumb during the drag.
        fragment.progressHandler.removeCallbacks(fragment.progressTask);
        fragment.revealControls();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.fadeButton != null && fragment.topBar != null && fragment.bottomBar != null) {
            fragment.fadeOutSoon(fragment.fadeButton, fragment.topBar, fragment.bottomBar);
        }
        // Seek before rescheduling progress and resuming playback.
        fragment.snapSeek(fragment.position, seekBar.getMax(), fragment.mediaPlayer);
        fragment.scheduleProgress();
        fragment.resume();
        fragment.dragging = false;
    }
}
