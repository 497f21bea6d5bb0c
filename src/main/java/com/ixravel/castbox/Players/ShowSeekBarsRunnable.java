/*
 * Shows the countdown on the UI thread. It makes the main bar's thumb fully visible and posts the
 * progress starter to the fragment's handler.
 */
package com.ixravel.castbox.Players;

class ShowSeekBarsRunnable implements Runnable {

	final SlideshowFragment owner;

	ShowSeekBarsRunnable(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.seekBar!=null) {
			owner.seekBar.getSeekBarThumb().setAlpha(255);
			owner.seekBar.getSeekBarThumb().setVisible(true, true);
		}
		if(owner.countdownHandler !=null && owner.progressRunnable!=null) {
			owner.countdownHandler.post(owner.progressRunnable);
		}
	}
}
