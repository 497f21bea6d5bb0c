/*
 * Back button handler for the music browser; it only finishes the activity, returning to the
 * screen that started it.
 */
package com.ixravel.castbox;

import android.view.View;

class MusicBrowseBackListener implements View.OnClickListener {
    final MusicBrowseActivity activity;


    MusicBrowseBackListener(MusicBrowseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
