/*
 * Handles "yes" on the first rating step. It logs a click_yes analytics event, then switches the
 * same dialog to the rate step with its store button.
 */
package com.ixravel.castbox;

import android.view.View;

class RateUsYesListener implements View.OnClickListener {
	final RateUsDialog dialog;

	RateUsYesListener(final RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("rate_us").setAction("cast_click").setLabel("click_yes").build());
		dialog.showRateStep();
	}

}
