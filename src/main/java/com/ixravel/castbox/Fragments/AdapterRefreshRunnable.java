package com.ixravel.castbox.Fragments;

/**
 * The AdapterRefreshRunnable class refreshes the adapter by calling notifyDataSetChanged().
 *
 */
class AdapterRefreshRunnable implements Runnable {
	final VideoListFragment host;

	AdapterRefreshRunnable(VideoListFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Rebinding is needed, because onProgress swaps in a new adapter object.
		host.listView.setAdapter(host.adapter);
		host.adapter.notifyDataSetChanged();	
	}
}
