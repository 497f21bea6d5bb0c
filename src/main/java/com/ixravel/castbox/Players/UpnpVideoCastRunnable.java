package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;

/**
 * UPnP version of the video cast worker: it stops the device, then plays the media info's first
 * value on the selected device.
 */
class UpnpVideoCastRunnable implements Runnable {
    final VideoPlayerFragment fragment;

    UpnpVideoCastRunnable(final VideoPlayerFragment videoController) {
        fragment = videoController;
    }

    @Override
    public void run() {
        CastUtils.requestStop();
        final CastMedia media = CastUtils.prepareCastMedia(fragment.getActivity(), fragment.getMedia());
        com.google.android.gms.cast.MediaInfo mediaInfo = fragment.buildCast(CastMedia.MEDIA_TYPE.VIDEO, media);
        if (mediaInfo != null) {
            // Stops the UPnP manager before reading the selected device and sending new media.
            CastItApplication.getCastManager().stop();
            org.teleal.cling.model.meta.Service device = CastItApplication.getCastManager().getAVTransportService();
            // Tracking Code
            CastItApplication.getGlobalTracker().send(
                    new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("casting_usage").setAction("cast_click").setLabel("casting_video").build());
            // Only the value from mediaInfo.getContentId() is sent to the device, not the whole media info.
            CastItApplication.getCastManager().play(device, mediaInfo.getContentId());
            fragment.playlistMode = false;
            fragment.updateButtons(fragment.playButton, fragment.miniPlayButton);
        }
    }
}
