// Stand-in for Google Play Services' CastDevice: the stand-in Chromecast named by castbox.standin.chromecast, its receiver state in memory.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver keeps the loaded MediaInfo, play state, position (moving while playing, on
 * SystemClock.uptimeMillis), duration (setting castbox.standin.duration in ms, default 60000;
 * 0 for images, which stay up) and volume. It ends the stream after the duration and tells the
 * attached RemoteMediaPlayers after each change, on the main looper.
 */
public class CastDevice {

    private static final String EXTRA_DEVICE_ID = "castbox.standin.cast.device";
    private static CastDevice standIn;

    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable end = this::finish;
    private final List<RemoteMediaPlayer> players = new ArrayList<RemoteMediaPlayer>();
    private String appId;
    private int sessions;
    String sessionId;
    MediaInfo media;
    int state = RemoteMediaPlayer.PLAYER_STATE_IDLE;
    int idleReason = RemoteMediaPlayer.IDLE_REASON_NONE;
    long duration;
    private long position;
    private long since;
    private double volume = 0.5;

    /** A stand-in receiver; the last one made is the one routes and tests reach. */
    public CastDevice(String name) {
        this.name = name;
        standIn = this;
    }

    /** The stand-in receiver last found by a media router, or null: tests read its state here. */
    public static CastDevice getStandIn() {
        return standIn;
    }

    /** The device whose id a route's extras hold, or null. */
    public static CastDevice getFromBundle(Bundle extras) {
        CastDevice device = standIn;
        // Only the last CastDevice made can be found: a bundle holding an earlier device's id
        // gives null here, unlike Play Services, which returns the device stored in the bundle.
        return extras != null && device != null && device.getDeviceId().equals(extras.getString(EXTRA_DEVICE_ID)) ? device : null;
    }

    public void putInBundle(Bundle extras) {
        extras.putString(EXTRA_DEVICE_ID, getDeviceId());
    }

    public String getDeviceId() {
        return "standin:" + name;
    }

    public String getFriendlyName() {
        return name;
    }

    /** The loaded media's content id (its URL), or null. */
    public synchronized String getContentId() {
        return media == null ? null : media.getContentId();
    }

    /** RemoteMediaPlayer.PLAYER_STATE_IDLE, _PLAYING or _PAUSED. */
    public synchronized int getPlayerState() {
        return state;
    }

    /** Stream position in ms. */
    public synchronized long getPosition() {
        if (state != RemoteMediaPlayer.PLAYER_STATE_PLAYING) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - since);
    }

    /** Volume from 0 to 1. */
    public synchronized double getVolume() {
        return volume;
    }

    synchronized void setVolume(double volume) {
        this.volume = volume;
    }

    /** Starts the receiver application (a new session unless it runs and no relaunch is asked). */
    synchronized String launch(String applicationId, boolean relaunch) {
        if (relaunch || !applicationId.equals(appId)) {
            appId = applicationId;
            sessionId = name + "-session-" + (++sessions);
            media = null;
            idleReason = RemoteMediaPlayer.IDLE_REASON_NONE;
            change(RemoteMediaPlayer.PLAYER_STATE_IDLE, 0);
        }
        return sessionId;
    }

    /** The running session's id when it is that application's (and that session, if one is named), else null. */
    synchronized String join(String applicationId, String session) {
        boolean running = applicationId.equals(appId) && (session == null || session.equals(sessionId));
        return running ? sessionId : null;
    }

    synchronized void attach(RemoteMediaPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    synchronized void detach(final GoogleApiClient client, final String namespace) {
        players.removeIf(player -> player.client == client && player.getNamespace().equals(namespace));
    }

    synchronized void load(MediaInfo info, boolean autoplay) {
        media = info;
        idleReason = RemoteMediaPlayer.IDLE_REASON_NONE;
        boolean image = info.contentType != null && info.contentType.startsWith("image/");
        duration = image ? 0 : Long.getLong("castbox.standin.duration", 60000);
        state = RemoteMediaPlayer.PLAYER_STATE_IDLE;
        for (RemoteMediaPlayer player : players) {
            player.metadataChanged();
        }
        change(autoplay ? RemoteMediaPlayer.PLAYER_STATE_PLAYING : RemoteMediaPlayer.PLAYER_STATE_PAUSED, 0);
    }

    synchronized void pause() {
        change(RemoteMediaPlayer.PLAYER_STATE_PAUSED, getPosition());
    }

    /** resumeState: RemoteMediaPlayer.RESUME_STATE_PLAY, _PAUSE, or anything else to keep the state. */
    synchronized void seek(long to, int resumeState) {
        int next = resumeState == RemoteMediaPlayer.RESUME_STATE_PLAY ? RemoteMediaPlayer.PLAYER_STATE_PLAYING
                : resumeState == RemoteMediaPlayer.RESUME_STATE_PAUSE ? RemoteMediaPlayer.PLAYER_STATE_PAUSED : state;
        change(next, to);
    }

    private synchronized void finish() {
        idleReason = RemoteMediaPlayer.IDLE_REASON_FINISHED;
        change(RemoteMediaPlayer.PLAYER_STATE_IDLE, duration);
    }

    private void change(int newState, long newPosition) {
        position = Math.max(0, Math.min(duration, newPosition));
        since = SystemClock.uptimeMillis();
        state = newState;
        main.removeCallbacks(end);
        if (state == RemoteMediaPlayer.PLAYER_STATE_PLAYING && duration > 0) {
            main.postDelayed(end, duration - position);
        }
        for (RemoteMediaPlayer player : players) {
            player.statusChanged();
        }
    }
}
