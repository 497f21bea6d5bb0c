package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;

/**
 * Resets the time labels and shows the title of the current list item, else its display title when
 * the title is empty.
 */
class RefreshMediaTask implements Runnable {
	final ExternalPlayerFragment owner;

	RefreshMediaTask(ExternalPlayerFragment externalPlayerFragment) {
		owner = externalPlayerFragment;
	}

	public void run() {
		owner.stop();
		if (owner.elapsedText != null) {
			owner.elapsedText.setText("");
		}
		if (owner.remainingText != null) {
			owner.remainingText.setText("");
		}

		// Throws when the current index is outside the media list.
		CastMedia media = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex());
		if (media != null) {
			String title = media.getTitle();
			if (title != null && title.length() > 0) {
				owner.title = title;
			}
			else {
				owner.title = media.getDisplayTitle();
			}
		}
		
		owner.titleText.setText(owner.title);
		owner.miniTitleText.setText(owner.title);
	}
}
