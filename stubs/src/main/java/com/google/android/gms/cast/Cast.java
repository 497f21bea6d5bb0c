// Stand-in for Google Play Services' Cast API: launches or joins the receiver application on the stand-in CastDevice, attaches media channels, keeps the volume.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class Cast {

    /** Status code of a call that failed (not connected, no application running). */
    static final int FAILED = 8;

    public static final Api API = new Api();

    public static final CastApi CastApi = new CastApi() {

        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callback) throws IOException {
            // Only a RemoteMediaPlayer gets wired to the receiver, and the namespace is not
            // checked; Google Play Services registers any callback for the namespace it is given
            // and delivers that namespace's messages to it.
            if (callback instanceof RemoteMediaPlayer) {
                RemoteMediaPlayer player = (RemoteMediaPlayer) callback;
                player.client = client;
                player.device = device(client);
                player.device.attach(player);
            }
        }

        public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
            device(client).detach(client, namespace);
        }

        public void setVolume(GoogleApiClient client, double volume) throws IOException {
            device(client).setVolume(volume);
        }

        public double getVolume(GoogleApiClient client) {
            return device(client).getVolume();
        }

        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, boolean relaunch) {
            // A client that is not connected gets a failed result here, where the library's
            // GoogleApiClient throws IllegalStateException instead.
            return connection(client.isConnected() ? device(client).launch(applicationId, relaunch) : null);
        }

        public PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId) {
            return connection(client.isConnected() ? device(client).join(applicationId, sessionId) : null);
        }

        public PendingResult<Status> b(GoogleApiClient client) {
            return new PendingResult<Status>(new Status(client.isConnected() ? 0 : FAILED));
        }
    };

    /** The receiver a client was built for. */
    static CastDevice device(GoogleApiClient client) {
        return client.getCastOptions().device;
    }

    private static PendingResult<ApplicationConnectionResult> connection(final String sessionId) {
        final Status status = new Status(sessionId != null ? 0 : FAILED);
        return new PendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult() {
            public String getSessionId() {
                return sessionId;
            }

            public Status getStatus() {
                return status;
            }
        });
    }

    public interface MessageReceivedCallback {
    }

    public interface ApplicationConnectionResult extends Result {
        String getSessionId();
    }

    /** Receiver events for a connected client; the stand-in has no other sender to disconnect it. */
    public abstract static class Listener {
        public void onApplicationDisconnected(int statusCode) {
        }
    }

    public interface CastApi {
        /** A RemoteMediaPlayer becomes the receiver's media channel. */
        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callback) throws IOException;

        void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException;

        /** Volume from 0 to 1. */
        void setVolume(GoogleApiClient client, double volume) throws IOException;

        double getVolume(GoogleApiClient client);

        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, boolean relaunch);

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId);

        /** leaveApplication: the receiver application keeps running. */
        PendingResult<Status> b(GoogleApiClient client);
    }

    public static final class CastOptions {

        final CastDevice device;
        final Listener listener;

        CastOptions(CastDevice device, Listener listener) {
            this.device = device;
            this.listener = listener;
        }

        public static Builder builder(CastDevice device, Listener listener) {
            return new Builder(device, listener);
        }

        public static final class Builder {

            private final CastDevice device;
            private final Listener listener;

            Builder(CastDevice device, Listener listener) {
                this.device = device;
                this.listener = listener;
            }

            /** The stand-in logs nothing. */
            public Builder setVerboseLoggingEnabled(boolean verbose) {
                return this;
            }

            public CastOptions build() {
                return new CastOptions(device, listener);
            }
        }
    }
}
