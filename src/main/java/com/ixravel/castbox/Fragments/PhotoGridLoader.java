/*
 * Runnable posted to the UI thread by PhotoGridFragment.onLoaded: it wraps the loaded mediaList in
 * a new ThumbnailAdapter, attaches it to the grid and refreshes it.
 */
package com.ixravel.castbox.Fragments;

import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.ThumbnailAdapter;

class PhotoGridLoader implements Runnable {
    final PhotoGridFragment fragment;

    PhotoGridLoader(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter = new ThumbnailAdapter(
                fragment.getActivity(), R.layout.gallery_row_item, fragment.mediaList);
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        // Then the blank entries built by onProgress are emptied and released.
        if (fragment.mediaItems != null) {
            fragment.mediaItems.clear();
            fragment.mediaItems = null;
        }
    }
}
