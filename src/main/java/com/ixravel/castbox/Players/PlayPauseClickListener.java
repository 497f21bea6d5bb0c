/*
 * Handles play/pause clicks: in playlist mode it plays the current list entry, otherwise it
 * toggles pause and resume and records in pausedByClick whether the user paused.
 */
package com.ixravel.castbox.Players;

import android.view.View;

import com.ixravel.castbox.CastMediaManager;

class PlayPauseClickListener implements View.OnClickListener {

    final PlayerControlsFragment owner;

    PlayPauseClickListener(PlayerControlsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.playlistMode) {
            // This needs a list and an index below its size; with 3 items, an index of 3 plays
            // nothing.
            if (CastMediaManager.getMediaList() != null
                    && CastMediaManager.getCurrentIndex() < CastMediaManager.getMediaList().size()) {
                owner.playMedia(CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex()));
            }
        } else {

            if (owner.isPaused()) {
                owner.pausedByClick = false;
                owner.resume();
            } else {

                owner.pausedByClick = true;
                owner.pause();
            }
        }
    }
}
