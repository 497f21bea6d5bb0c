/*
 * Loads a prepared Cast MediaInfo on the cast controller for an OutsideVideoPlayer and then leaves
 * playlist mode.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;

class CastStartTask implements Runnable {

    private final com.google.android.gms.cast.MediaInfo mediaInfo;
    final OutsideVideoPlayer owner;

    CastStartTask(OutsideVideoPlayer owner, com.google.android.gms.cast.MediaInfo mediaInfo) {
        this.owner = owner;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void run() {
        CastItApplication.getCastController().loadMedia(mediaInfo);
        // With playlist mode off, PlayPauseClickListener toggles pause on this stream rather than
        // replaying a list item.
        owner.playlistMode = false;
    }
}
