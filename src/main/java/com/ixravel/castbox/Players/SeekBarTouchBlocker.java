/*
 * Consumes every touch on the main bar, so the user cannot seek while the countdown drives it.
 */
package com.ixravel.castbox.Players;

import android.view.MotionEvent;
import android.view.View;

class SeekBarTouchBlocker implements View.OnTouchListener {

	final SlideshowFragment owner;

	SeekBarTouchBlocker(SlideshowFragment owner){
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
