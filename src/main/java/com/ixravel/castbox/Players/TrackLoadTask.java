/*
 * Sets the owner's media to the current entry of CastMediaManager's list and then plays it through
 * the owner's playMedia.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastMediaManager;

class TrackLoadTask implements Runnable {

    final CastPlayerFragment owner;

    TrackLoadTask(CastPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setMedia(CastMediaManager.getMediaList()
                .get(CastMediaManager.getCurrentIndex()));
        owner.playMedia(owner.getMedia());
    }
}
