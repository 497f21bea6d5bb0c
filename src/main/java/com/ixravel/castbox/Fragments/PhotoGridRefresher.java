/*
 * Runnable posted by onProgress that attaches PhotoGridFragment's current adapter to its grid and
 * refreshes it on the UI thread.
 */
package com.ixravel.castbox.Fragments;

class PhotoGridRefresher implements Runnable {
    final PhotoGridFragment fragment;

    PhotoGridRefresher(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
    }
}
