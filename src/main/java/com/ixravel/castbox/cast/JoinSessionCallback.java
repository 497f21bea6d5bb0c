package com.ixravel.castbox.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.u;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Players.DeviceStatus;

/**
 * When the saved session could be joined, keeps it and goes on with any pending load.
 */
class JoinSessionCallback implements u<Cast.ApplicationConnectionResult> {
  final CastManager owner;

  JoinSessionCallback(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Cast.ApplicationConnectionResult result) {
    if (result.getStatus().e()) {
      owner.sessionId = result.getSessionId();
      CastUtils.setPreference(CastItApplication.getContext(), "session-id", owner.sessionId);
      owner.resumeOrRetry();
    } else {
      owner.reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
    }
  }
}
