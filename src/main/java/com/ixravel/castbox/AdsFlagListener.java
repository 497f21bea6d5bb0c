package com.ixravel.castbox;

/**
 * On each container refresh, reads the "ads_enabled" flag and shows or hides the ad to match.
 */
class AdsFlagListener implements com.google.android.gms.tagmanager.h {
    final TagManagerCallback parent;

    AdsFlagListener(TagManagerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.google.android.gms.tagmanager.g containerHolder, String version) {
        parent.activity.showAds = containerHolder.c().a("ads_enabled");
        if (parent.activity.showAds) {
            parent.activity.showAd();
        } else {
            parent.activity.hideAd();
        }
    }
}
