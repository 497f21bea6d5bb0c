// Stand-in for Google Tag Manager's ContainerHolder: no container loads here, so its status is not success.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public class ContainerHolder {

    /** INTERNAL_ERROR: no container can be loaded without Play Services. */
    private final Status status = new Status(8);

    private final Container container = new Container();

    private ContainerAvailableListener listener;

    public Status getStatus() {
        return status;
    }

    public Container getContainer() {
        return container;
    }

    /** No container refresh ever comes. */
    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        this.listener = listener;
    }

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
