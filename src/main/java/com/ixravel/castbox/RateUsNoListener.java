/*
 * Handles "no" on the first rating step. It logs a click_no analytics event, then switches the
 * same dialog to the feedback step instead of closing it.
 */
package com.ixravel.castbox;

import android.view.View;

class RateUsNoListener implements View.OnClickListener {

	final RateUsDialog dialog;

	RateUsNoListener(final RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("rate_us").setAction("cast_click").setLabel("click_no").build());
		dialog.showFeedbackStep();
	}

}
