package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;

/**
 * Worker that stops the current cast, prepares the media, and loads it on the cast controller.
 */
class VideoCastRunnable implements Runnable {
    final VideoPlayerFragment fragment;

    VideoCastRunnable(final VideoPlayerFragment videoController) {
        fragment = videoController;
    }

    @Override
    public void run() {
        // Stop first so the new load does not run alongside earlier playback.
        CastUtils.requestStop();
        final CastMedia media = CastUtils.prepareCastMedia(fragment.getActivity(), fragment.getMedia());
        com.google.android.gms.cast.MediaInfo mediaInfo = fragment.buildCast(CastMedia.MEDIA_TYPE.VIDEO, media);
        // A null media info means nothing is loaded and the buttons stay as they were.
        if (mediaInfo != null) {
            // Tracking Code
            CastItApplication.getGlobalTracker().send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("casting_video").build());
            CastItApplication.getCastController().loadMedia(mediaInfo);
            // Runs off the UI thread, so these writes and the button update are not posted to the
            // main thread.
            fragment.playlistMode = false;
            fragment.updateButtons(fragment.playButton, fragment.miniPlayButton);
        }
    }
}
