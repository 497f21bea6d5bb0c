// Stand-in for Google Play Services' RemoteMediaPlayer: the media channel to the stand-in receiver (CastDevice).
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Each call works on the receiver of the client's CastOptions while the client is connected and a
 * receiver application runs; its result (success or not) comes through the PendingResult, and the
 * listeners hear of receiver changes once the channel is attached (Cast.CastApi), on the main looper.
 */
public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    public interface OnMetadataUpdatedListener {
        void onMetadataUpdated();
    }

    public interface MediaChannelResult extends Result {
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStatusUpdatedListener statusListener;
    private OnMetadataUpdatedListener metadataListener;
    GoogleApiClient client;
    CastDevice device;

    public RemoteMediaPlayer() {
    }

    /** The media namespace. */
    public String getNamespace() {
        return "urn:x-cast:com.google.cast.media";
    }

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        statusListener = listener;
    }

    public void setOnMetadataUpdatedListener(OnMetadataUpdatedListener listener) {
        metadataListener = listener;
    }

    /**
     * This only reports success or failure and never calls the status listener, unlike Play
     * Services, where the refreshed status triggers onStatusUpdated.
     */
    public PendingResult<MediaChannelResult> requestStatus(GoogleApiClient client) {
        return result(session(client) != null);
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo media, boolean autoplay) {
        CastDevice receiver = session(client);
        if (receiver != null) {
            receiver.load(media, autoplay);
        }
        return result(receiver != null);
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
        CastDevice receiver = loaded(client);
        if (receiver != null) {
            receiver.pause();
        }
        return result(receiver != null);
    }

    /** Seeks to a position in ms; resumeState is one of the RESUME_STATE_ values. */
    public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long position, int resumeState) {
        CastDevice receiver = loaded(client);
        if (receiver != null) {
            receiver.seek(position, resumeState);
        }
        return result(receiver != null);
    }

    /** Stream position in ms, 0 before the channel is attached. */
    public long getApproximateStreamPosition() {
        return device == null ? 0 : device.getPosition();
    }

    /** Stream duration in ms. */
    public long getStreamDuration() {
        return device == null ? 0 : device.duration;
    }

    /** One of the PLAYER_STATE_ values. */
    public int getPlayerState() {
        return device == null ? PLAYER_STATE_IDLE : device.getPlayerState();
    }

    /** IDLE_REASON_FINISHED once the stream has played to its end, else IDLE_REASON_NONE. */
    public int getIdleReason() {
        return device == null ? IDLE_REASON_NONE : device.idleReason;
    }

    void statusChanged() {
        final OnStatusUpdatedListener listener = statusListener;
        if (listener != null && client.isConnected()) {
            main.post(() -> listener.onStatusUpdated());
        }
    }

    void metadataChanged() {
        final OnMetadataUpdatedListener listener = metadataListener;
        if (listener != null && client.isConnected()) {
            main.post(() -> listener.onMetadataUpdated());
        }
    }

    private static CastDevice session(GoogleApiClient client) {
        CastDevice receiver = client != null && client.isConnected() ? Cast.device(client) : null;
        return receiver != null && receiver.sessionId != null ? receiver : null;
    }

    private static CastDevice loaded(GoogleApiClient client) {
        CastDevice receiver = session(client);
        return receiver != null && receiver.getContentId() != null ? receiver : null;
    }

    private static PendingResult<MediaChannelResult> result(boolean success) {
        final Status status = new Status(success ? 0 : Cast.FAILED);
        return new PendingResult<MediaChannelResult>(new MediaChannelResult() {
            public Status getStatus() {
                return status;
            }
        });
    }
}
