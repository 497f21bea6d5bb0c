/*
 * Fetches the linked Dropbox account in the background and stores its display name in
 * DropboxManager's shared static account name. It then fires and clears the owner's one-shot
 * onLinked callback. A DropboxException sets the name to "error", and any other exception is
 * caught and dropped.
 */
package com.ixravel.castbox.dropbox;

import android.os.AsyncTask;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

class DropboxAccountTask extends AsyncTask<Void, Void, Void> {
  final DropboxManager owner;

  DropboxAccountTask(DropboxManager owner) {
    this.owner = owner;
  }

  @Override
  protected Void doInBackground(Void... params) {
    try {
      DropboxAPI.Account account = DropboxManager.getApi().accountInfo();
      DropboxManager.accountName = account.displayName;

      if (owner.onLinked != null) {
        // The callback runs on the background thread, not the UI thread.
        owner.onLinked.call();
        owner.onLinked = null;
      }
    } catch (DropboxException e) {
      DropboxManager.accountName = "error";
    } catch (Exception e) {
    }
    return null;
  }
}
