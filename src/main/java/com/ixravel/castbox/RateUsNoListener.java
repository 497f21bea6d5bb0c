package com.ixravel.castbox;

import android.view.View;

class RateUsNoListener implements View.OnClickListener {

	final RateUsDialog dialog;

	RateUsNoListener(final RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Logs the "no" tap, then moves to the feedback step.
		CastItApplication.getGlobalTracker().a(new com.google.android.gms.analytics.i().a("rate_us").b("cast_click").c("click_no").a());
		dialog.showFeedbackStep();
	}

}
