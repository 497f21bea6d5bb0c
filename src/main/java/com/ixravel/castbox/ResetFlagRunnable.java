/*
 * When run, sets the main activity's initialized flag to false.
 */
package com.ixravel.castbox;

class ResetFlagRunnable implements Runnable {
    final CastItMain activity;

    ResetFlagRunnable(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initialized = false;
    }
}
