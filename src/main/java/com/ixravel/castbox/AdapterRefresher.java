package com.ixravel.castbox;

/**
 * Refreshes the device list adapter if it exists; the activity field is never read.
 */
class AdapterRefresher implements Runnable {
    final MainStartClickListener activity;

    AdapterRefresher(MainStartClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DeviceSelectionDialog.deviceAdapter != null)
            DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
    }
}
