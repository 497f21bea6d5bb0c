/*
 * Sign-out button handler for the Facebook case: closes the dialog's session and clears its stored
 * token, then closes the dialog.
 */
package com.ixravel.castbox;

import android.view.View;

class FacebookSignOutClickListener implements View.OnClickListener
{
    final SignOutDialog dialog;

    FacebookSignOutClickListener(SignOutDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.session.closeAndClearTokenInformation();
        this.dialog.dismiss();
    }
}
