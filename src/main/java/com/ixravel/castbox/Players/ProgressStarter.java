/*
 * Starts the slideshow countdown: it resets progress, gives both bars a 6000 range and schedules a
 * tick task on a fresh timer.
 */
package com.ixravel.castbox.Players;

import java.util.Timer;

class ProgressStarter implements Runnable {

	final SlideshowFragment owner;

	ProgressStarter(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.progress = 0;
		// The hide step cancels the timer stored here, so each start replaces the previous one.
		owner.timer = new Timer();
		owner.seekBar.setMax(6000);
		owner.seekBar.setProgress(0);
		owner.miniSeekBar.setMax(6000);
		owner.miniSeekBar.setProgress(0);
		// Advance the bars every 50 ms until the 6000 maximum is reached
		owner.timer.schedule(new ProgressTick(this), 0, 50);


	}

}
