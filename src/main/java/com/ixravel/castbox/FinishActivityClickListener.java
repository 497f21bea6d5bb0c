/*
 * Click listener that closes the Facebook album picker without setting a result, so the caller
 * receives the default canceled result.
 */
package com.ixravel.castbox;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final FacebookAlbumSelectionActivity activity;


    FinishActivityClickListener(final FacebookAlbumSelectionActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.finish();
    }
}
