/*
 * Casts the owner's media as music. After stopping any cast request it builds a CastMedia and a
 * Cast MediaInfo. Only when a MediaInfo results does it stop the manager, log an analytics event,
 * play the content id on the AV transport service, leave playlist mode and refresh the buttons.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;

class CastMusicTask implements Runnable {

    final CastPlayerFragment owner;

    CastMusicTask(CastPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        CastUtils.requestStop();
        com.ixravel.castbox.Content.CastMedia cm =
                CastUtils.prepareCastMedia(owner.getActivity(), owner.getMedia());
        com.google.android.gms.cast.MediaInfo mediaInfo = owner.buildCast(MEDIA_TYPE.MUSIC, cm);
        if (mediaInfo != null) {
            CastItApplication.getCastManager().stop();
            org.teleal.cling.model.meta.Service device = CastItApplication.getCastManager().getAVTransportService();
            CastItApplication.getGlobalTracker().send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(
                            "casting_usage").setAction("cast_click").setLabel(
                            "casting_music").build()
            );
            // The device is read after stop, so it reflects the selection at that point.
            CastItApplication.getCastManager().play(device, mediaInfo.getContentId());
            // Leaving playlist mode makes the next play/pause click pause or resume this stream
            // instead of replaying the current list item.
            owner.playlistMode = false;
            owner.updateButtons(owner.playButton, owner.miniPlayButton);
        }
    }
}
