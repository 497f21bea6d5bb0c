/*
 * Posted one second after an accepted tap; clears SongListFragment's playbackBusy so taps are
 * accepted again.
 */
package com.ixravel.castbox.Fragments;

class MusicPlaybackReset implements Runnable {
    final SongListFragment fragment;

    MusicPlaybackReset(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playbackBusy = false;
    }
}
