/*
 * Handles one GetPositionInfo reply for the UPnP cast manager. It stores the elapsed position on
 * the owner and passes position and total to the progress listener. When a stream of known length
 * has no time left, it turns polling off and reports the stream finished. A failed call also stops
 * polling and gives the HTTP status, or -1, to onFault.
 */
package com.ixravel.castbox.cast;

import com.ixravel.castbox.Players.DeviceStatus;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.PositionInfo;
import org.teleal.cling.support.avtransport.callback.GetPositionInfo;

/**
 * One poll of the renderer's position: hands it to the progress listener in ms and reports the end
 * of the stream.
 */
class GetPositionAction extends GetPositionInfo {
    final UpnpCastManager owner;

    GetPositionAction(UpnpCastManager owner, Service service) {
        super(service);
        this.owner = owner;
    }

    @Override
    public void received(ActionInvocation invocation, PositionInfo positionInfo) {
        long total = owner.getTotalSeconds(positionInfo);
        // Seconds become milliseconds here; for example, 75 s elapsed gives a lastPosition of
        // 75000.
        owner.lastPosition = owner.getElapsedSeconds(positionInfo) * 1000;
        if (owner.progressListener != null)
            owner.progressListener.onProgress(owner.lastPosition, total * 1000);
        // A total of 0 means the renderer gave no length, so the end check is skipped for such
        // streams.
        if (total > 0 && owner.getRemainingSeconds(positionInfo) <= 0) {
            // The polling flag is checked and cleared under the owner's lock, so of several
            // replies seen after the end only the first reports STREAM_FINISHED.
            synchronized (owner) {
                if (!owner.polling)
                    return;
                owner.polling = false;
            }
            owner.deviceStatus.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_FINISHED);
        }
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
        owner.polling = false;
        owner.onFault(operation != null ? operation.getStatusCode() : -1, msg);
    }
}
