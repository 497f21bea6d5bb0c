/*
 * On dialog dismissal, refreshes the main activity's cast icon first. It then sends the same
 * network_scan event as ScanAnalyticsTask, with the current device count as its value.
 */
package com.ixravel.castbox;

import android.content.DialogInterface;

class ScanDismissListener implements DialogInterface.OnDismissListener {
    final CastItMain activity;

    ScanDismissListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.updateCastIcon();
        CastItApplication.getGlobalTracker()
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("network_scan")
                        .setAction("detected_devices")
                        .setLabel("no_detected_devices")
                        .setValue(CastItApplication.getDevices().size())
                        .build());
    }
}
