package com.ixravel.castbox.Players;

import android.view.View;

/**
 * Tap on a photo toggles the top bar.
 */
class PhotoClickListener implements View.OnClickListener {
    final LocalPhotoPlayerFragment fragment;

    PhotoClickListener(final LocalPhotoPlayerFragment photoController) {
        fragment = photoController;
    }

    @Override
    public void onClick(View val) {
        if(fragment.isControlsVisible()) {
            // The device button and bottom bar are passed as null, so only the top bar fades.
            fragment.fadeOutSoon(null, fragment.topPanel, null);
        } else {
            fragment.fadeInSoon(null, fragment.topPanel, null, false);
        }
    }
}
