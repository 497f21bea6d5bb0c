package com.ixravel.castbox.Players;

import android.support.v4.view.ViewPager;

import com.ixravel.castbox.CastMediaManager;

/**
 * Page listener that makes the selected page the current media.
 */
class LocalMusicPageListener implements ViewPager.OnPageChangeListener {
    final LocalMusicPlayerFragment player;

    LocalMusicPageListener(final LocalMusicPlayerFragment localMusicController) {
        player = localMusicController;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Removes the pending page play before schedulePagePlay posts it again, so only one
        // is queued.
        player.pageHandler.removeCallbacks(player.pagePlayTask);
        CastMediaManager.setCurrentIndex(position);
        // The position from the pager is used directly as the list index.
        player.currentMedia = CastMediaManager.getMediaList().get(position);
        player.mediaDetail = player.currentMedia.getDisplayTitle();
        player.schedulePagePlay();
    }
}
