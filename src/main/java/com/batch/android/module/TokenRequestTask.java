/*
 * Background task started by PushManager.requestPushToken through the TaskExecutor. It asks
 * GcmUtils for a token and hands a non-empty result to TokenSaveListener through readState.
 */
package com.batch.android.module;

import com.batch.android.util.GcmUtils;
import com.batch.android.util.Logger;
import com.batch.android.util.Task;

class TokenRequestTask implements Task {

    /////////////////////////////////////

    final PushManager pushManager;

    /////////////////////////////////////

    TokenRequestTask(PushManager manager) {
        this.pushManager = manager;
    }

    /////////////////////////////////////

    @Override
    public String getName() {
        return "pushtoken";
    }

    @Override
    public void run() {
        try {
            // With a null context the task ends without requesting anything or logging.
            if(pushManager.runtimeManager.getContext() != null) {
                String token = GcmUtils.requestToken(pushManager.runtimeManager.getContext(), pushManager.token);
                // Both null and an empty string count as failure and are only logged; nothing is
                // stored.
                if (token != null && !token.isEmpty()) {
                    pushManager.runtimeManager.readState(new TokenSaveListener(this, token));
                }
                else {
                    Logger.error("No push token retreived");
                }
            }
        }
        catch(Exception e) {
            // Exceptions are logged, not rethrown, so a failed request leaves the stored token
            // unchanged.
            Logger.error("Error while requesting push token", e);
        }
    }
}
