/*
 * Runnable that builds a new VideoListAdapter over the fragment's items, attaches it to the
 * fragment's list view and refreshes it.
 */
package com.ixravel.castbox.Fragments;

import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.VideoListAdapter;

class AdapterRefresher implements Runnable {
    final VideoListFragment fragment;

    AdapterRefresher(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter = new VideoListAdapter(fragment.getActivity(), R.layout.gallery_row_item, fragment.items);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        // After the new adapter is attached, the fragment's mediaList is emptied and released; a
        // null list is skipped.
        if (fragment.mediaList != null) {
            fragment.mediaList.clear();
            fragment.mediaList = null;
        }
    }
}
