/*
 * Click listener with an empty handler for the device selection dialog, so clicks on the view it
 * is set on do nothing.
 */
package com.ixravel.castbox;

import android.view.View;

class DialogEmptyClickListener implements View.OnClickListener {
    final DeviceSelectionDialog dialog;


    DialogEmptyClickListener(final DeviceSelectionDialog dialog) {
        this.dialog = dialog;
    }


    public void onClick(View v) {}
}
