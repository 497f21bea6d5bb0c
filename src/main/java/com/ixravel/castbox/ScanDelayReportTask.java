/*
 * Timer task that reports the gap between the application's start and restart times as a network
 * scan delay event. Afterwards it clears the application's timer fields.
 */
package com.ixravel.castbox;

import java.util.TimerTask;

class ScanDelayReportTask extends TimerTask{

	
	public void run() {
		long delay = CastItApplication.restartTime - CastItApplication.startTime;
		// Only plausible delays (under ten seconds) are reported
		if(delay < 10000 && delay > 0)
			CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("app_speed").setAction("delay_type").setLabel("network_scan_delay").setValue(delay).build());
		// Both fields are cleared whether or not a delay was reported.
		CastItApplication.timer = null;
		CastItApplication.timerTask = null;
	}	

}
