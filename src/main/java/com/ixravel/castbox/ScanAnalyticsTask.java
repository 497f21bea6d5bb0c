package com.ixravel.castbox;

import java.util.TimerTask;

/**
 * Sends an analytics event with the count of devices found by the network scan.
 */
class ScanAnalyticsTask extends TimerTask {
    final CastItMain activity;

    ScanAnalyticsTask(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastItApplication.getGlobalTracker().a(new com.google.android.gms.analytics.i().a("network_scan")
                        .b("detected_devices").c("no_detected_devices")
                        .a((long) CastItApplication.getDevices().size())
                        .a());
    }
}
