/*
 * Starts playback of a tapped video row. It returns early unless the fragment allows playback,
 * marks only the tapped item selected, hands the whole list and index to CastMediaManager, then
 * switches the player.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final VideoListFragment host;

	VideoItemClickListener(VideoListFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(!host.tryBeginPlayback())
			return;
		
		CastMediaManager.setCurrentIndex(position); 
		for (CastMedia video : host.items) {
			video.setSelected(false);
		}
		host.items.get(position).setSelected(true);
		host.adapter.notifyDataSetChanged();
		CastMediaManager.setMediaList(host.items);
		
		host.setupPlayer();
	}
}
