/*
 * Click listener with an empty handler, set on the rating dialog's body so taps there do nothing.
 */
package com.ixravel.castbox;

import android.view.View;

class RateUsEmptyClickListener implements View.OnClickListener {
    final RateUsDialog dialog;


    RateUsEmptyClickListener(final RateUsDialog dialog) {
        this.dialog = dialog;
    }


    public void onClick(View v) {}
}
