/*
 * Handles clicks on the queue toggle. After flipping queue mode, it starts the countdown when the
 * queue is now on and hides it when the queue is off.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class NextClickListener2 implements View.OnClickListener{

	final SlideshowFragment owner;

	NextClickListener2(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.toggleQueueMode();
		if(owner.queueEnabled){
			owner.countdownStarted=true;
			owner.restartCountdown();
		}
		else{
			owner.countdownStarted=false;
			owner.hideCountdown();
		}
	}
	
}
