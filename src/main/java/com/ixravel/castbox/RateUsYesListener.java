package com.ixravel.castbox;

import android.view.View;

class RateUsYesListener implements View.OnClickListener {
	final RateUsDialog dialog;

	RateUsYesListener(final RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Logs the "yes" tap, then moves to the rating step.
		CastItApplication.getGlobalTracker().a(new com.google.android.gms.analytics.i().a("rate_us").b("cast_click").c("click_yes").a());
		dialog.showRateStep();
	}

}
