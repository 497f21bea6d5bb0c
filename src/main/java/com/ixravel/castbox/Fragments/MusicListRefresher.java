/*
 * Runnable posted by onProgress that attaches SongListFragment's current adapter to its list view
 * and refreshes it on the UI thread.
 */
package com.ixravel.castbox.Fragments;

class MusicListRefresher implements Runnable {
    final SongListFragment fragment;

    MusicListRefresher(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
    }
}
