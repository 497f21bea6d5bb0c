/*
 * Handles a tap in the device list of DeviceSelectionDialog. Tapping the device whose name equals
 * the current title only hides the dialog. Otherwise, when no media is set or the tapped device is
 * a Chromecast, the dialog connects to it unless the row's view type is 2, and then hides. Any
 * other tap does nothing.
 */
package com.ixravel.castbox;

import android.view.View;
import android.widget.AdapterView;

import com.ixravel.castbox.Devices.StreamDevice;

import java.util.List;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceSelectionDialog dialog;


    DeviceItemClickListener(final DeviceSelectionDialog dialog) {
        this.dialog = dialog;
    }


    public void onItemClick(final AdapterView<?> parent, final View listItem, final int position, final long id) {
        final List<StreamDevice> devices = CastItApplication.getDevices();
        // devices.get(position) assumes that the application's device list and the adapter rows
        // share positions. Names match only when compareTo returns 0, which is an exact,
        // case-sensitive match.
        if (devices != null && devices.size() > 0 && devices.get(position).getName().compareTo(CastItApplication.getCurrentTitle()) == 0) {
            dialog.scheduleHide();
        }
        else if (CastItMain.mediaUri == null || CastItMain.mediaUri != null && DeviceSelectionDialog.deviceAdapter != null && DeviceSelectionDialog.deviceAdapter.getDevice(position) != null && DeviceSelectionDialog.deviceAdapter.getDevice(position).getType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_CHROMECAST) {
            // A row of view type 2 is not connected, but the dialog is still hidden. The row is
            // selected and refreshed only when no media is set.
            if (DeviceSelectionDialog.deviceAdapter.getItemViewType(position) != 2) {
                dialog.connectDevice(DeviceSelectionDialog.deviceAdapter.getDevice(position));
                if (CastItMain.mediaUri == null) {
                    dialog.selectDevice(position);
                    dialog.refreshOnUiThread();
                }
            }
            dialog.scheduleHide();
        }
    }
}
