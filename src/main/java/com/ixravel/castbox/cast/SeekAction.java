/*
 * A Cling Seek call for the UPnP manager that adds one behavior: on failure it reports the
 * response's HTTP status code to onFault, or -1 when no response came back.
 */
package com.ixravel.castbox.cast;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.cling.support.avtransport.callback.Seek;

class SeekAction extends Seek {
    final UpnpCastManager owner;

    SeekAction(UpnpCastManager owner, Service service, SeekMode mode, String target) {
        super(service, mode, target);
        this.owner = owner;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
        owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
    }
}
