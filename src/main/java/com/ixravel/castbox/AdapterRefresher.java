package com.ixravel.castbox;

/**
 * Refreshes the device list adapter if it exists; the listener field is never read.
 */
class AdapterRefresher implements Runnable {
    final MainStartClickListener listener;

    AdapterRefresher(MainStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (DeviceSelectionDialog.deviceAdapter != null)
            DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
    }
}
