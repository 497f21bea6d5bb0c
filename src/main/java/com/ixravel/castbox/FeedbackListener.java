/*
 * Feedback button handler. It opens the email chooser, then records the app as rated and closes
 * the rating dialog.
 */
package com.ixravel.castbox;

import android.view.View;

class FeedbackListener implements View.OnClickListener {
    final RateUsDialog dialog;


    FeedbackListener(final RateUsDialog dialog) {
        this.dialog = dialog;
    }


    public void onClick(final View v) {
        dialog.sendFeedbackEmail();
        dialog.finishWithChoice(true);
    }
}
