/*
 * Casts the fragment's current photo to a UPnP device on the playback thread. It first asks any
 * cast to stop and builds the descriptor. Only when a descriptor exists does it stop the device,
 * log an analytics event and play the descriptor's content id on the AV transport service.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;

class UpnpPhotoRunnable implements Runnable{

	final SlideshowFragment owner;

	UpnpPhotoRunnable(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		CastUtils.requestStop();
		com.google.android.gms.cast.MediaInfo mediaInfo = owner.buildPhotoInfo();
		if(mediaInfo!=null){
			CastItApplication.getCastManager().stop();
			org.teleal.cling.model.meta.Service device = CastItApplication.getCastManager().getAVTransportService();
			CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
					.setCategory("casting_usage")
					.setAction("cast_click")
					.setLabel("casting_photo")
					.build());
			// The device receives only the content id, not the rest of the descriptor.
			CastItApplication.getCastManager().play(device, mediaInfo.getContentId());
			owner.castPending = false;
		}
	}	
}
