package com.ixravel.castbox;

import java.util.TimerTask;

class ScanDelayReportTask extends TimerTask{

	
	public void run() {
		// Both times are read from application-wide fields and set elsewhere.
		long delay = CastItApplication.restartTime - CastItApplication.startTime;
		// Only plausible delays (under ten seconds) are reported
		if(delay < 10000 && delay > 0)
			CastItApplication.getGlobalTracker().a(new com.google.android.gms.analytics.i().a("app_speed").b("delay_type").c("network_scan_delay").a(delay).a());
		// Clearing the fields lets a new timer be started later.
		CastItApplication.timer = null;
		CastItApplication.timerTask = null;
	}	

}
