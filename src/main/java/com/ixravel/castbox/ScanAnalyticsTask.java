/*
 * Timer task that sends a network_scan analytics event, with action detected_devices and label
 * no_detected_devices. The event's value is the current number of known devices.
 */
package com.ixravel.castbox;

import java.util.TimerTask;

class ScanAnalyticsTask extends TimerTask {
    final CastItMain activity;

    ScanAnalyticsTask(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("network_scan")
                        .setAction("detected_devices").setLabel("no_detected_devices")
                        .setValue(CastItApplication.getDevices().size())
                        .build());
    }
}
