/*
 * Opens the device picker for an OutsideVideoPlayer unless the current device type is Chromecast
 * or the fragment has no activity.
 */
package com.ixravel.castbox.Players;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;

class DeviceDialogTask implements Runnable {

    final OutsideVideoPlayer owner;

    DeviceDialogTask(OutsideVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The picker is skipped for Chromecast only; every other device type, local included, gets
        // it.
        if (CastItApplication.getDeviceType() != DEVICE_TYPE.DEVICE_TYPE_CHROMECAST) {
            if (owner.getActivity() != null) {
                ((CastItMain) owner.getActivity()).getDevicePicker().show();
            }
        }
    }
}
