package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;

/**
 * Music version of the cast worker; it loads onto the cast controller and uses the music tracking
 * label.
 */
class MusicCastRunnable implements Runnable {
    final CastPlayerFragment fragment;

    MusicCastRunnable(final CastPlayerFragment musicController) {
        fragment = musicController;
    }

    @Override
    public void run() {
        // Stops any current cast before the new media is built and loaded.
        CastUtils.requestStop();
        final CastMedia media = CastUtils.prepareCastMedia(fragment.getActivity(), fragment.getMedia());
        com.google.android.gms.cast.MediaInfo mediaInfo = fragment.buildCast(CastMedia.MEDIA_TYPE.MUSIC, media);
        if (mediaInfo != null) {
            // Tracking Code
            CastItApplication.getGlobalTracker().send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("casting_music").build());
            CastItApplication.getCastController().loadMedia(mediaInfo);
            fragment.playlistMode = false;
            fragment.updateButtons(fragment.playButton, fragment.miniPlayButton);
        }
    }
}
