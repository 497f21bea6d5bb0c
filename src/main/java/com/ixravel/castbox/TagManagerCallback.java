/*
 * Handles the loaded tag manager container: it first stores the holder in TagManagerHolder. On
 * failure it sets showAds to false. On success it registers an AdsFlagListener, which applies the
 * ads flag when the container is available.
 */
package com.ixravel.castbox;

class TagManagerCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.tagmanager.ContainerHolder> {
    final CastItMain activity;

    TagManagerCallback(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.google.android.gms.tagmanager.ContainerHolder containerHolder) {
        TagManagerHolder.setContainer(containerHolder);
        if (!containerHolder.getStatus().isSuccess()) {
            activity.showAds = false;
        } else {
            containerHolder.setContainerAvailableListener(new AdsFlagListener(this));
        }
    }
}
