/*
 * Rate step button handler. It opens the app's store listing, then marks the app rated and closes
 * the dialog.
 */
package com.ixravel.castbox;

import android.view.View;

class SendLoveListener implements View.OnClickListener {
    final RateUsDialog dialog;


    SendLoveListener(final RateUsDialog dialog) {
        this.dialog = dialog;
    }


    public void onClick(final View v) {
        dialog.openPlayStore();
        dialog.finishWithChoice(true);
    }
}
