/*
 * Timer task that closes the rating dialog as declined, resetting the prompt counters, on the
 * timer's thread.
 */
package com.ixravel.castbox;

import java.util.TimerTask;

class RateUsDismissTask extends TimerTask{

	final RateUsTouchListener touchListener;
			
		RateUsDismissTask(final RateUsTouchListener touchListener) {
			this.touchListener = touchListener;
		}

		public void run() {
			touchListener.dialog.finishWithChoice(false);
		}
	}
