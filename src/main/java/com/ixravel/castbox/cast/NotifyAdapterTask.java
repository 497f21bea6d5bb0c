package com.ixravel.castbox.cast;

import com.ixravel.castbox.DeviceSelectionDialog;

/**
 * Refreshes the device picker list, if one currently exists.
 */
class NotifyAdapterTask implements Runnable {
  final CastManager2 owner;

  NotifyAdapterTask(CastManager2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if(DeviceSelectionDialog.deviceAdapter != null) {
      DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
    }
  }
}
