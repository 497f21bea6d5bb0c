/*
 * When run, tells the device selection dialog's static adapter that its data changed; that adapter
 * must be non-null.
 */
package com.ixravel.castbox;

class AdapterNotifyRunnable implements Runnable {
    final CastItMain activity;

    AdapterNotifyRunnable(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
    }
}
