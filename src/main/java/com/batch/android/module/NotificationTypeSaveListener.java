/*
 * Saves the notification types PushManager holds pending as an integer bitmask string under
 * push.notiftype, then clears the pending set. PushManager.onCreate registers it only when that
 * set is non-null.
 */
package com.batch.android.module;

import com.batch.android.PushNotificationType;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;
import com.batch.android.util.Logger;
import com.batch.android.util.PreferenceStore;

class NotificationTypeSaveListener implements StateListener {

    /////////////////////////////////////

    final PushManager pushManager;

    /////////////////////////////////////

    NotificationTypeSaveListener(PushManager manager) {
        this.pushManager = manager;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        try {
            // Unlike the other listeners here, it does not check for OFF, so the save runs for any
            // state the runtime reports.
            int typeBitmask = PushNotificationType.toValue(pushManager.pendingNotificationTypes);
            PreferenceStore.getInstance(pushManager.runtimeManager.getContext()).put("push.notiftype", Integer.toString(typeBitmask), true);
            // The pending set is cleared only after put returns; if conversion or storing throws,
            // the catch logs it and the types stay pending.
            pushManager.pendingNotificationTypes = null;
        }
        catch(Exception e) {
            Logger.error("Error while saving temp notif type", e);
        }
    }
}
