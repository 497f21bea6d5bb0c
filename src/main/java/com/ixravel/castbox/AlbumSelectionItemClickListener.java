/*
 * Returns the tapped album to whoever started the album picker: its id and name go into the result
 * intent with RESULT_OK, and the picker finishes.
 */
package com.ixravel.castbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AlbumSelectionItemClickListener implements AdapterView.OnItemClickListener {

    final FacebookAlbumSelectionActivity activity;


    AlbumSelectionItemClickListener(final FacebookAlbumSelectionActivity activity) {
        this.activity = activity;
    }


    public void onItemClick(final AdapterView<?> parent, final View listItem, final int position, final long id) {
        final Intent returnIntent = new Intent();
        // position indexes activity.albums directly, so the list and the adapter rows must stay in
        // the same order.
        returnIntent.putExtra("albumId", activity.albums.get(position).getId());
        returnIntent.putExtra("albumName", activity.albums.get(position).getName());
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
