/*
 * Hides the countdown on the UI thread. The main bar's thumb is made invisible. When the countdown
 * has been set up, the running timer is stopped and both bars are emptied.
 */
package com.ixravel.castbox.Players;

class HideSeekBarsRunnable implements Runnable {

	final SlideshowFragment owner;

	HideSeekBarsRunnable(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.seekBar!=null) {
			owner.seekBar.getSeekBarThumb().setAlpha(0);
			owner.seekBar.getSeekBarThumb().setVisible(false, true);
		}
		if(owner.countdownHandler !=null && owner.progressRunnable!=null) {
			if(owner.timer!=null){
				owner.progress=0;
				owner.timer.cancel();}
			// Drops any start that the show step posted but that has not run yet.
			owner.countdownHandler.removeCallbacks(owner.progressRunnable);
			if(owner.seekBar!=null){
				owner.seekBar.setMax(0);
				owner.seekBar.setProgress(0);
			}
			if(owner.miniSeekBar!=null){
				owner.miniSeekBar.setMax(0);
				owner.miniSeekBar.setProgress(0);
			}
		}
	}
}
