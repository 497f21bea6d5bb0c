/*
 * Stores a newly obtained push token with the current app version code when the runtime is not
 * OFF. It sends the token to the events webservice only when it differs from the one stored
 * before.
 */
package com.batch.android.module;

import com.batch.android.EventsWebservice;
import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;
import com.batch.android.util.Logger;
import com.batch.android.util.PreferenceStore;

class TokenSaveListener implements StateListener {

    /////////////////////////////////////

    final TokenRequestTask requestTask;
    final String token;

    /////////////////////////////////////

    TokenSaveListener(TokenRequestTask task, String token) {
        this.requestTask = task;
        this.token = token;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        if (state != RuntimeState.OFF) {
            // This read comes before the puts below; reading afterwards would always return the
            // new token, and the send would never happen.
            String previousToken = PreferenceStore.getInstance(requestTask.pushManager.runtimeManager.getContext()).get("push.token");
            // getStoredToken compares against the version saved beside the token, so after the app
            // version code changes the stored token is ignored until a new one is saved.
            PreferenceStore.getInstance(requestTask.pushManager.runtimeManager.getContext()).put("push.appversion", requestTask.pushManager.getAppVersion(), true);
            PreferenceStore.getInstance(requestTask.pushManager.runtimeManager.getContext()).put("push.token", token, true);

            Logger.info(false, "Batch.Push: Registration id: " + token);

            // Example: a stored null or "abc" with new "xyz" sends; a stored "xyz" with new "xyz"
            // does not.
            if (previousToken == null || !previousToken.equals(token)) {
                EventsWebservice.sendPushToken(requestTask.pushManager.runtimeManager, token);
            }
        }
    }
}
