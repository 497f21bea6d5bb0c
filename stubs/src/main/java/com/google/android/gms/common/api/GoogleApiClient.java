// Stand-in for Google Play Services' GoogleApiClient: a connection to the stand-in Cast device of its CastOptions.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;

import java.util.ArrayList;
import java.util.List;

/**
 * connect and disconnect report through the registered callbacks on the main looper: connected
 * (onConnected) when the client was built with Cast options, else onConnectionFailed; a
 * disconnect is reported as onConnectionSuspended.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(Status result);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private Cast.CastOptions castOptions;
    private volatile boolean connected;

    GoogleApiClient() {
    }

    /** The Cast options the client was built with. */
    public Cast.CastOptions getCastOptions() {
        return castOptions;
    }

    public void connect() {
        main.post(() -> {
            connected = castOptions != null;
            if (connected) {
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            } else {
                for (OnConnectionFailedListener listener : failedListeners) {
                    listener.onConnectionFailed(new Status(1));
                }
            }
        });
    }

    /**
     * This reports onConnectionSuspended after a disconnect; Play Services calls no callback when
     * the client disconnects itself.
     */
    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        main.post(() -> {
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnectionSuspended(1);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addApi(Api api, Cast.CastOptions options) {
            client.castOptions = options;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            client.callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
