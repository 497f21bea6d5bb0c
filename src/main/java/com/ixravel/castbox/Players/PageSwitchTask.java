/*
 * Deferred pager update. When it runs, it acts only if the owner's target moved from the index
 * captured at creation or a play is pending. It then sets the current index and either pages there
 * or plays there.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastMediaManager;

class PageSwitchTask implements Runnable {
	final ExternalPlayerFragment owner;
	private final int targetIndex;

	PageSwitchTask(ExternalPlayerFragment externalPlayerFragment, int targetIndex) {
		owner = externalPlayerFragment;
		this.targetIndex = targetIndex;
	}

	public void run() {
		if (owner.targetIndex != targetIndex ||
			owner.playPending) {
			CastMediaManager.setCurrentIndex(owner.targetIndex);
			if (!owner.playPending) {
				owner.pager.setCurrentItem(owner.targetIndex);
			}
			else {
				owner.playAt(owner.targetIndex);
			}

			owner.playPending = false;
		}
	}
}
