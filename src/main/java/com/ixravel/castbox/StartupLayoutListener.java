/*
 * Reports startup time once, at the first global layout while CastItMain.started is set. The time
 * since CastItMain.startTime is sent as an app_speed event, the started flag is cleared, and the
 * listener removes itself from the top bar's observer.
 */
package com.ixravel.castbox;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class StartupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CastItMain activity;

    StartupLayoutListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        if (CastItMain.started) {
            long duration = System.currentTimeMillis() - CastItMain.startTime;
            // Only durations of 1 to 9999 ms are sent, e.g. 2500 ms is reported, while 0, negative
            // values or 12000 ms are not.
            if (duration < 10000L && duration > 0) {
                CastItApplication.getGlobalTracker().send(
                        new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("app_speed")
                                .setAction("delay_type")
                                .setLabel("startup_speed")
                                .setValue(duration)
                                .build());
            }
            // Cleared whether or not the event was sent, so the measurement is made at most once
            // per setting of started.
            CastItMain.started = false;

            // removeGlobalOnLayoutListener is the name before API 16 and
            // removeOnGlobalLayoutListener the later one, hence the version check and the NewApi
            // suppression.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                activity.topBar.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
            } else {
                this.activity.topBar.getViewTreeObserver().removeOnGlobalLayoutListener(
                        this);
            }
        }
    }
}
