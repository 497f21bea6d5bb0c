/*
 * Manages a Dropbox link that all instances share through a static DropboxAPI and a static account
 * name. linkAccount and startLinking fetch the account at once when already linked; otherwise they
 * build a session from any saved token. finishLinking completes a successful authentication, saves
 * the token in private preferences and fetches the account. unlink unlinks the session and clears
 * those preferences.
 */
package com.ixravel.castbox.dropbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

import java.util.concurrent.Callable;

public class DropboxManager {
  private static DropboxAPI<AndroidAuthSession> api = null;
  /**
   * Shared by all instances, and written by DropboxAccountTask with the display name or "error".
   */
  static String accountName;
  Context context;
  /**
   * A one-shot callback that DropboxAccountTask clears after it has run once.
   */
  Callable<Void> onLinked = null;

  public DropboxManager(Context context) {
    this.context = context;
    // Each new instance resets the shared account name to empty, unless the shared session is linked.
    if (!isLinked())
      accountName = "";
  }

  private void saveSession(AndroidAuthSession session) {
    String secret = session.getOAuth2AccessToken();
    if (secret != null) {
      SharedPreferences prefs = context.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = prefs.edit();
      // The key entry holds a fixed non-empty marker, because loadSession restores the token only
      // when both entries are non-empty.
      edit.putString("DROPBOX_ACCESS_KEY", "oauth2:");
      edit.putString("DROPBOX_ACCESS_SECRET", secret);
      // commit writes synchronously, so the token is stored before the account fetch starts.
      edit.commit();
    }
  }

  public static DropboxAPI<AndroidAuthSession> getApi() {
    return api;
  }

  private void loadSession(AndroidAuthSession session) {
    SharedPreferences prefs = context.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
    String key = prefs.getString("DROPBOX_ACCESS_KEY", null);
    String secret = prefs.getString("DROPBOX_ACCESS_SECRET", null);

    if (key != null && secret != null) {
      if (key.length() != 0 && secret.length() != 0) {
        session.setOAuth2AccessToken(secret);
      }
    }
  }

  public static String getAccountName() {
    return accountName;
  }

  private AndroidAuthSession createSession() {
    AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
    AndroidAuthSession session = new AndroidAuthSession(appKeys);
    // Each call builds a new session from the app key pair and restores any saved token into it.
    loadSession(session);

    return session;
  }

  public void startLinking() {
    // Don't start if already linked; the account is fetched again for the callback
    if (isLinked()) {
      new DropboxAccountTask(this).execute();
      return;
    }

    AndroidAuthSession session = createSession();

    // api is replaced on every start made while not linked. If the restored token already links
    // the new session, only the account is fetched.
    api = new DropboxAPI<AndroidAuthSession>(session);
    if (!api.getSession().isLinked()) {
      api.getSession().a(context);
    } else new DropboxAccountTask(this).execute();
  }

  public void linkAccount(Callable<Void> callback) {
    this.onLinked = callback;
    startLinking();
  }

  public boolean isLinked() {
    // Returns false until startLinking has created the API, even if a token is saved in
    // preferences.
    return api != null && api.getSession().isLinked();
  }

  public void finishLinking() {
    if (api == null)
      return;

    AndroidAuthSession session = api.getSession();
    if (session.authenticationSuccessful()) {
      try {
        // An IllegalStateException here is caught, so nothing is saved and no account fetch
        // starts.
        session.finishAuthentication();
        saveSession(session);
        new DropboxAccountTask(this).execute();
      } catch (IllegalStateException e) {
      }
    }
  }

  public void unlink() {
    // api must already be set, since before startLinking this line throws NullPointerException.
    api.getSession().unlink();
    SharedPreferences prefs = context.getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    // clear removes every entry in dropbox_prefs, including the saved key marker and token.
    edit.clear();
    edit.commit();
  }
}
