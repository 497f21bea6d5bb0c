/*
 * Runnable that installs the device dialog's touch listener on the root view of the dialog's
 * window.
 */
package com.ixravel.castbox;

class RootTouchListenerRunnable implements Runnable {

    final DeviceSelectionDialog dialog;


    RootTouchListenerRunnable(final DeviceSelectionDialog dialog) {
        this.dialog = dialog;
    }


    public void run() {
        dialog.getWindow().getDecorView().getRootView().setOnTouchListener(dialog.touchListener);
    }
}
