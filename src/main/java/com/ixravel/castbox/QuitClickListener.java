/*
 * Click listener that asks the main activity to show its quit dialog; the clicked view is ignored.
 */
package com.ixravel.castbox;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final CastItMain activity;

    QuitClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showQuitDialog();
    }
}
