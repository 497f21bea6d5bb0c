/*
 * Posted one second after an accepted tap; clears PhotoGridFragment's playbackBusy so new taps are
 * accepted.
 */
package com.ixravel.castbox.Fragments;

class PhotoPlaybackReset implements Runnable {
    final PhotoGridFragment fragment;

    PhotoPlaybackReset(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playbackBusy = false;
    }
}
