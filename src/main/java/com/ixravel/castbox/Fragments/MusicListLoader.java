/*
 * Runnable posted to the UI thread by SongListFragment.onLoaded: it wraps the loaded mediaList in
 * a new SongListAdapter, attaches it to the list view and refreshes it.
 */
package com.ixravel.castbox.Fragments;

import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.SongListAdapter;

class MusicListLoader implements Runnable {
    final SongListFragment fragment;

    MusicListLoader(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter = new SongListAdapter(fragment.getActivity(), R.layout.gallery_row_item, fragment.mediaList);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        // Then the blank entries built by onProgress are emptied and released.
        if (fragment.mediaItems != null) {
            fragment.mediaItems.clear();
            fragment.mediaItems = null;
        }
    }
}
