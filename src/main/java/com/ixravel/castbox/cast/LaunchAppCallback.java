package com.ixravel.castbox.cast;

import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.ResultCallback;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * When the receiver application runs, keeps its session, reads its volume and goes on with any
 * pending load.
 */
class LaunchAppCallback implements ResultCallback<Cast.ApplicationConnectionResult> {
  final CastManager owner;
  /**
   * Names the call in the failure log only.
   */
  private final String operation;

  LaunchAppCallback(CastManager owner, String operation) {
    this.owner = owner;
    this.operation = operation;
  }

  @Override
  public void onResult(Cast.ApplicationConnectionResult result) {
    if (result.getStatus().isSuccess()) {
      owner.sessionId = result.getSessionId();
      // The session id is kept in preferences so a later connection can join it instead of
      // launching again.
      CastUtils.setPreference(CastItApplication.getContext(), "session-id", owner.sessionId);
      // Volume keys step from the receiver's level from the start, not only after a load.
      owner.refreshVolume();
      owner.resumeOrRetry();
    } else {
      Log.e("castbox", operation + " failed");
      owner.reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
    }
  }
}
