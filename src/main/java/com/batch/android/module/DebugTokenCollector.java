/*
 * Collects the stored push token into a caller-supplied StringBuilder when the runtime state is
 * read. PushManager.getTokenDescription passes an empty builder and returns null when it stays
 * empty.
 */
package com.batch.android.module;

import com.batch.android.runtime.RuntimeState;
import com.batch.android.runtime.StateListener;

class DebugTokenCollector implements StateListener {

    /////////////////////////////////////

    final PushManager pushManager;
    final StringBuilder builder;

    /////////////////////////////////////

    DebugTokenCollector(PushManager manager, StringBuilder builder) {
        this.pushManager = manager;
        this.builder = builder;
    }

    /////////////////////////////////////

    @Override
    public void onStateChanged(RuntimeState state) {
        if (state != RuntimeState.OFF) {
            // Nothing is appended when the state is OFF or getStoredToken returns null, which
            // happens when no token exists or it was saved under another app version code.
            String token = pushManager.getStoredToken();
            if (token != null) {
                builder.append(token);
            }
        }
    }
}
