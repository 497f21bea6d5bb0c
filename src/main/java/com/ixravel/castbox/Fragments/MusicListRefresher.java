package com.ixravel.castbox.Fragments;

/**
 * Shows the placeholder adapter; must run on the UI thread.
 */
class MusicListRefresher implements Runnable {
    final MusicListFragment2 fragment;

    MusicListRefresher(MusicListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
    }
}
