package com.ixravel.castbox.Players;

import android.support.v4.view.ViewPager;

import com.ixravel.castbox.CastMediaManager;

/**
 * Page listener that updates the title, binds the tap handler, and brings the bar back if it is
 * hidden.
 */
class LocalPhotoPageListener  implements ViewPager.OnPageChangeListener {
    final LocalPhotoPlayerFragment fragment;

    LocalPhotoPageListener(final LocalPhotoPlayerFragment photoController) {
        fragment = photoController;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        CastMediaManager.setCurrentIndex(position);
        fragment.currentMedia = CastMediaManager.getMediaList().get(position);
        fragment.mediaTitle = fragment.currentMedia.getTitle();

        fragment.nameText.setText(fragment.mediaTitle);
        fragment.bindPhotoClick();
        // Shows the top bar after a swipe if it was hidden.
        if(!fragment.isControlsVisible()) {
            fragment.fadeInSoon(null, fragment.topPanel, null, true);
        }
    }
}
