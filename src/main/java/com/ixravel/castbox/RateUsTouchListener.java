/*
 * On any touch it schedules RateUsDismissTask 50 ms later on a new Timer. It returns false, so the
 * touch is not consumed and still reaches other handlers.
 */
package com.ixravel.castbox;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class RateUsTouchListener implements View.OnTouchListener{
	final RateUsDialog dialog;

	RateUsTouchListener(final RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final Timer dismiss = new Timer();
        dismiss.schedule(new RateUsDismissTask(this), 50);
		return false;
	}
}
