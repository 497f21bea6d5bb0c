// Stand-in for Google Tag Manager's ContainerHolder (obfuscated as g): no container loads here, so its status is not success.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public class g {

    /** INTERNAL_ERROR: no container can be loaded without Play Services. */
    private final Status status = new Status(8);

    private final Container container = new Container();

    private h listener;

    /** getStatus() */
    public Status b() {
        return status;
    }

    /** getContainer() */
    public Container c() {
        return container;
    }

    /** setContainerAvailableListener(); no container refresh ever comes. */
    public void a(h listener) {
        this.listener = listener;
    }
}
