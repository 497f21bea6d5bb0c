package com.ixravel.castbox.cast;

import com.ixravel.castbox.CastItApplication;

class DeviceActionTask implements Runnable {
  final CastManager2 owner;

  DeviceActionTask(CastManager2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    org.teleal.cling.b.a_2 action = CastItApplication.getCastManager().createPauseAction(owner.selectedDevice);
    if (action != null) {
      action.a(CastItApplication.getCastManager().getUpnpService().b());
      action.run();
    }
  }
}
