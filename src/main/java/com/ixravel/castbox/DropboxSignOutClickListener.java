/*
 * Sign-out button handler for the Dropbox case: unlinks the dialog's Dropbox account, then closes
 * the dialog.
 */
package com.ixravel.castbox;

import android.view.View;

class DropboxSignOutClickListener implements View.OnClickListener
{
    final SignOutDialog dialog;

    DropboxSignOutClickListener(SignOutDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dropboxManager.unlink();
        this.dialog.dismiss();
    }
}
