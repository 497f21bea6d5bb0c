/*
 * Runs on the fragment's playback thread to cast its current photo to a Chromecast, after first
 * asking any current cast to stop.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;

class ChromecastPhotoRunnable implements Runnable{

	final SlideshowFragment owner;

	ChromecastPhotoRunnable(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		CastUtils.requestStop();
		com.google.android.gms.cast.MediaInfo mc = owner.buildPhotoInfo();
		if(mc!=null){
			CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory("casting_usage")
					.setAction("cast_click")
					.setLabel("casting_photo")
					.build());
			CastItApplication.getCastController().loadMedia(mc);
			// This is cleared only when a descriptor was built. A null descriptor leaves the cast
			// marked as pending.
			owner.castPending = false;
		}
	}	
}
