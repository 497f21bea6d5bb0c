/*
 * The first tap starts device discovery. It starts the scan timer, the controller scan and the
 * manager discovery, refreshes the adapter, shows the device picker and schedules UI updates.
 */
package com.ixravel.castbox;

import android.view.View;

class MainStartClickListener implements View.OnClickListener {
    final CastItMain activity;


    MainStartClickListener(final CastItMain activity) {
        this.activity = activity;
    }


    public void onClick(final View v) {
        // The initialized flag makes every later tap on this activity do nothing.
        if (!activity.initialized) {
            CastItApplication.startTimer();
            CastItApplication.getCastController().startScan();

            CastItApplication.getCastManager().setActivity(activity);
            CastItApplication.getCastManager().startDiscovery();
            activity.runOnUiThread(new AdapterRefresher(this));

            activity.devicePicker.show();
            activity.initialized = true;

            activity.scheduleUiUpdate();
        }
    }
}
