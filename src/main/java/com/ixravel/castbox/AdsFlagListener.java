/*
 * Applies the tag manager container's ads_enabled flag once the container becomes available. It
 * stores the flag in the main activity's showAds field, then shows or hides the ad to match.
 */
package com.ixravel.castbox;

class AdsFlagListener implements com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener {
    final TagManagerCallback parent;

    AdsFlagListener(TagManagerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onContainerAvailable(com.google.android.gms.tagmanager.ContainerHolder containerHolder, String version) {
        parent.activity.showAds = containerHolder.getContainer().getBoolean("ads_enabled");
        if (parent.activity.showAds) {
            parent.activity.showAd();
        } else {
            parent.activity.hideAd();
        }
    }
}
