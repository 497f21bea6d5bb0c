package com.ixravel.castbox.cast;

import com.google.android.gms.cast.CastDevice;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.OnItemChosenListener;

/**
 * Connects the manager to the device of the chosen route and remembers the route.
 */
class ItemChosenHandler implements OnItemChosenListener {
  final CastManager owner;

  ItemChosenHandler(CastManager owner) {
    this.owner = owner;
  }

  @Override
  public void onItemChosen(android.support.v7.media.MediaRouter.RouteInfo route) {
    // The route id is saved before connecting, so it is kept even if the connection fails.
    CastUtils.setPreference(CastItApplication.getContext(), "route-id", route.getId());
    // The Cast device is rebuilt from the route's extras.
    owner.connectDevice(CastDevice.getFromBundle(route.getExtras()));
  }
}
