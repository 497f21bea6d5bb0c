package com.ixravel.castbox;

import android.view.View;

/**
 * Any click opens the quit dialog.
 */
class ButtonClickListener implements View.OnClickListener {
    final CastItMain activity;

    ButtonClickListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showQuitDialog();
    }
}
