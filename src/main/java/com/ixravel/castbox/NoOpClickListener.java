/*
 * Click handler that does nothing; attaching it makes a view consume its own taps.
 */
package com.ixravel.castbox;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final SignOutDialog dialog;

    NoOpClickListener(SignOutDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {

    }
}
