/*
 * Timer task that posts a RefreshRunnable to the main activity's UI thread, because views must be
 * updated there.
 */
package com.ixravel.castbox;

import java.util.TimerTask;

class UiUpdateTask extends TimerTask {
    final CastItMain activity;

    UiUpdateTask(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
