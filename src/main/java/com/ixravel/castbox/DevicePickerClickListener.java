package com.ixravel.castbox;

import android.view.View;

/**
 * Opens the device picker; bound to the cast icon once the first tap has started the scan.
 */
class DevicePickerClickListener implements View.OnClickListener {
    /**
     * The picker is fetched from the activity at each tap, not stored here.
     */
    final CastItMain activity;

    DevicePickerClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDevicePicker().show();
    }
}
