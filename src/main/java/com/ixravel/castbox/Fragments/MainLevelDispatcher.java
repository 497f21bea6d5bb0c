/*
 * Runnable that opens the MainGridFragment section for the application's stored main level: the
 * gallery, the music list with arguments 3 and -1, showFacebook with two nulls, or the DropBox
 * photos. A null level or an unlisted one falls back to the gallery.
 */
package com.ixravel.castbox.Fragments;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.DropBoxContent.DROPBOX_LEVEL;

class MainLevelDispatcher implements Runnable {
    final MainGridFragment fragment;

    MainLevelDispatcher(MainGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Tested before the switch because switching on a null enum throws NullPointerException.
        if (CastItApplication.getMainLevel()==null)
            fragment.showGallery(null);
        else {
            switch (CastItApplication.getMainLevel()) {
                case GALLERY:
                    fragment.showGallery(null);
                    break;
                case MUSIC:
                    fragment.showMusicList(3, -1);
                    break;
                case FACEBOOK:
                    fragment.showFacebook(null, null);
                    break;
                case DROPBOX:
                    fragment.showDropBox(DROPBOX_LEVEL.PHOTOS);
                    break;
                default:
                    fragment.showGallery(null);
            }
        }
    }
}
