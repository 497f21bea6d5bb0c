/*
 * Timer task that moves the shared countdown forward by 50 per tick. When the countdown is full,
 * it hides the bars, refreshes the queue and cancels itself.
 */
package com.ixravel.castbox.Players;

import java.util.TimerTask;

class ProgressTick extends TimerTask {

	final ProgressStarter owner;

	ProgressTick(ProgressStarter owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.progress += 50;
		owner.owner.seekBar.setProgress(owner.owner.progress);
		owner.owner.miniSeekBar.setProgress(owner.owner.progress);
		// Starting at zero, 120 ticks of 50 reach exactly 6000, which is about six seconds at the
		// 50 ms period.
		if(owner.owner.progress==6000){
			owner.owner.countdownStarted=false;

			owner.owner.hideCountdown();
			owner.owner.refreshQueue();
			owner.owner.progress = 0;
			cancel();
		}
	}

}
