/*
 * Switches the fragment to the media at the manager's current index and plays it. The index must
 * lie within the media list.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastMediaManager;

class QueueAdvanceRunnable implements Runnable{

	final SlideshowFragment owner;

	QueueAdvanceRunnable(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setMedia(CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex()));
		owner.playMedia(owner.getMedia());
	}
}
