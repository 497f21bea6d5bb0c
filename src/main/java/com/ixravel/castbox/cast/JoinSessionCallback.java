package com.ixravel.castbox.cast;

import com.google.android.gms.cast.Cast;

/**
 * When the saved session could be joined, keeps it and goes on with any pending load, as a launch
 * does; when it runs no more, forgets it and launches the app.
 */
class JoinSessionCallback extends LaunchAppCallback {

  JoinSessionCallback(CastManager owner) {
    super(owner, "JoinApplication");
  }

  @Override
  public void onResult(Cast.ApplicationConnectionResult result) {
    if (result.getStatus().isSuccess()) {
      super.onResult(result);
    } else {
      // Clearing first keeps launchOrJoinApp from trying the same saved session again.
      owner.clearSavedSession();
      owner.launchOrJoinApp();
    }
  }
}
