/*
 * Redraws the device selection dialog's shared device adapter when one exists.
 * notifyDataSetChanged must run on the UI thread, so this Runnable has to be posted there.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.DeviceSelectionDialog;

class NotifyAdapterTask implements Runnable {
  final UpnpCastManager owner;

  NotifyAdapterTask(UpnpCastManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if(DeviceSelectionDialog.deviceAdapter != null) {
      DeviceSelectionDialog.deviceAdapter.notifyDataSetChanged();
    }
  }
}
