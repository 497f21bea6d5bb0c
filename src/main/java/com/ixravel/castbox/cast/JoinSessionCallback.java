package com.ixravel.castbox.cast;

/**
 * When the saved session could be joined, keeps it and goes on with any pending load, as a launch
 * does.
 */
class JoinSessionCallback extends LaunchAppCallback {

  JoinSessionCallback(CastManager owner) {
    super(owner, "JoinApplication");
  }
}
