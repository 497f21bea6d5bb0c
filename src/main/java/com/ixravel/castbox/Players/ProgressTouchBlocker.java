/*
 * Consumes every touch on the mini bar by returning true, so the user cannot drag its progress.
 */
package com.ixravel.castbox.Players;

import android.view.MotionEvent;
import android.view.View;

class ProgressTouchBlocker implements View.OnTouchListener {

	final SlideshowFragment owner;

	ProgressTouchBlocker(SlideshowFragment owner){
		this.owner=owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		return true;
	}
}
