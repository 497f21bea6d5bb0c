/*
 * Drives playback on a Google Cast receiver through a GoogleApiClient and a RemoteMediaPlayer,
 * reporting progress and errors to a DeviceStatus listener. connectDevice builds and connects the
 * client for a chosen device. Package-level members such as createMediaChannel, resumeOrRetry,
 * startPolling and checkFinished are shared with the callback classes created in the constructor.
 * When no player channel exists, loadMedia defers the media: it stores pendingMedia, sets
 * resumeAfterLoad and launches or joins the receiver app. resumeOrRetry then creates the channel
 * and loads that media. Saved session and route ids are read from preferences so that an existing
 * session can be rejoined.
 */
package com.ixravel.castbox.cast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.OnItemChosenListener;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Players.DeviceStatus;
import com.ixravel.castbox.playback.ProgressListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CastManager {
  boolean paused;
  public boolean playing = false;
  public boolean connected;
  /**
   * This is the last recorded player state, which stop passes back to requestStatus.
   */
  int playerState = 0;

  /**
   * After markStartTime this holds the load start in epoch milliseconds. reportLoadDelay then
   * overwrites it with the elapsed delay.
   */
  private long startTime = 0;

  // Cast variables
  private OnItemChosenListener castListener;
  private CastDeviceListener castDeviceListener;

  private CastDevice castDevice;
  RemoteMediaPlayer remotePlayer;

  GoogleApiClient apiClient;
  private ConnectionCallbacks connectionCallbacks;
  private ConnectionFailedCallback connectionFailedListener;
  MediaInfo pendingMedia;
  DeviceStatus statusListener;
  private CastCallback callback;
  private Activity activity;
  private MediaRouter mediaRouter;
  private MediaRouteSelector routeSelector;
  /**
   * Stays empty until reportError sets it to "error".
   */
  String lastError = "";
  List<MediaRouter.RouteInfo> routes = new ArrayList<MediaRouter.RouteInfo>();
  ProgressListener listener;
  /**
   * loadMedia sets this when no channel exists, and resumeOrRetry consumes it to load
   * pendingMedia.
   */
  private boolean resumeAfterLoad;
  /**
   * startPolling creates this lazily from pollRunnable. checkFinished, stop and disconnect set it
   * back to null.
   */
  Thread pollThread;
  private Runnable pollRunnable;
  boolean polling = false;
  /**
   * Receiver volume in the range 0.0 to 1.0, kept rounded to two decimals.
   */
  private double volume = 0.0;
  private DecimalFormat volumeFormat;
  /**
   * An empty id means no session, and stop and pause then return at once.
   */
  String sessionId = "";

  public CastManager() {
    castListener = new ItemChosenHandler(this);
    callback = new CastCallback(this);
    volumeFormat = new DecimalFormat("#.##");
    pollRunnable = new PollRunnable(this);
    // new Handler() binds to the looper of the constructing thread, so the manager must be built
    // on a thread that has a looper, such as the UI thread.
    handler = new Handler();
    mediaRouter = MediaRouter.getInstance(CastItApplication.getContext());
    routeSelector = buildRouteSelector();
    connectionCallbacks = new ConnectionCallbacks(this);
    connectionFailedListener = new ConnectionFailedCallback(this);
    castDeviceListener = new CastDeviceListener(this);

    // Installs the item-chosen handler as the media session only when no session is set yet.
    registerCallbacks();
  }

  /**
   * Requests remote player status from the cast service.
   */
  private void requestStatus(final int initialState) {
    if (remotePlayer == null)
      return;
    // Get status

    remotePlayer.requestStatus(apiClient).setResultCallback(new RequestStatusCallback(this, initialState));
  }

  /**
   * Connects to a cast device.
   *
   * @param device the chosen cast device.
   */
  void connectDevice(CastDevice device) {
    castDevice = device;

    // A null device means disconnect: the channel is detached and a connected client is
    // disconnected, but apiClient itself stays set.
    if (castDevice == null) { // We no longer have a device
      detachChannel();

      if (apiClient != null) {
        if (apiClient.isConnected()) {
          apiClient.disconnect();
        }
      }
      return;
    }

    try {
      // The old channel's receiver callbacks are removed from the old client before apiClient is
      // replaced by a new one.
      detachChannel();

      Cast.CastOptions.Builder castFlags = Cast.CastOptions.builder(castDevice, castDeviceListener);
      castFlags.setVerboseLoggingEnabled(true);
      apiClient = new GoogleApiClient.Builder(CastItApplication.getContext())
              .addApi(Cast.API, castFlags.build())
              .addConnectionCallbacks(connectionCallbacks)
              .addOnConnectionFailedListener(connectionFailedListener).build();
      // connect is asynchronous, and ConnectionCallbacks or ConnectionFailedCallback receives the
      // outcome.
      apiClient.connect();
    } catch (IllegalStateException e) {
      reportError(DeviceStatus.DEVICE_MESSAGES.STREAM_ERROR);
    }
  }

  /**
   * Posts a callback onto the UI thread of the attached activity.
   */
  final void postToUi() {
    // Nothing is posted until setActivity has supplied an activity.
    if (activity != null)
      activity.runOnUiThread(new PostToUiRunnable(this));
  }

  /**
   * Builds the route selector for the application's cast category.
   *
   * @return the selector.
   */
  private MediaRouteSelector buildRouteSelector() {
    return new MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast(CastItApplication.getCastAppId()))
            .build();
  }

  Handler handler;

  /**
   * Records the time at which a load request starts.
   */
  private void markStartTime() {
    startTime = System.currentTimeMillis();
  }

  final void reportLoadDelay() {
    // From here startTime holds the elapsed milliseconds. For example, a start at 1000 and a call
    // at 4500 gives 3500, which is sent with the video, music or photo label.
    startTime = System.currentTimeMillis() - startTime;

    // Only delays between 0 and 20 seconds are reported
    if (startTime < 20000) {
      // Zero or negative delays are dropped as well, so only delays from 1 to 19999 ms are sent.
      if (startTime <= 0)
        return;

      // The current item's type picks the label, so the tracker, a non-empty list and a current
      // index below the list size are checked first. Any type other than VIDEO or MUSIC is
      // labelled as a photo delay.
      if (CastItApplication.getGlobalTracker() != null
              && CastMediaManager.getMediaList().size() > 0
              && CastMediaManager.getCurrentIndex() < CastMediaManager.getMediaList().size()) {

        CastMedia.MEDIA_TYPE type = CastMediaManager.getMediaList().get(CastMediaManager.getCurrentIndex()).getMediaType();
        if (type == CastMedia.MEDIA_TYPE.VIDEO)
          CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                  .setCategory("app_speed")
                  .setAction("delay_type")
                  .setLabel("cast_video_delay")
                  .setValue(startTime).build());
        else if (type == CastMedia.MEDIA_TYPE.MUSIC)
          CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                  .setCategory("app_speed")
                  .setAction("delay_type")
                  .setLabel("cast_music_delay")
                  .setValue(startTime).build());
        else
          CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                  .setCategory("app_speed")
                  .setAction("delay_type")
                  .setLabel("cast_photo_delay")
                  .setValue(startTime).build());
      }
    }
  }

  /**
   * Creates a cast media channel.
   */
  final void createMediaChannel() {
    // The channel is created only once. Later calls keep the existing player until detachChannel
    // clears it.
    if (remotePlayer == null) {
      remotePlayer = new RemoteMediaPlayer();

      remotePlayer.setOnStatusUpdatedListener(new StatusUpdateListener(this));
      remotePlayer.setOnMetadataUpdatedListener(new MetadataUpdateListener(this));
      try {
        // Registering the player as the message receiver for its namespace lets the status and
        // metadata listeners above receive updates.
        Cast.CastApi.setMessageReceivedCallbacks(apiClient, remotePlayer.getNamespace(), remotePlayer);
      } catch (IOException e) { /* don't care */ }
    }
  }

  final void startPolling() {
    // Polling needs both a player and a ProgressListener, and without either the call does
    // nothing.
    if (remotePlayer == null || listener == null) {
      return;
    }
    polling = true;

    if (pollThread == null) {
      pollThread = new Thread(pollRunnable);
    }
    pollThread.start();
  }

  final void resumeOrRetry() {
    createMediaChannel();
    // The flag is cleared before loading. The following loadMedia call now finds a channel, so it
    // loads directly and cannot queue the same media again.
    if (resumeAfterLoad) {
      resumeAfterLoad = false;
      loadMedia(pendingMedia);
    } else {
      // With nothing pending, status is requested with -1 as the initial state.
      requestStatus(-1);
    }
  }

  public List<MediaRouter.RouteInfo> getRoutes() {
    return routes;
  }

  public void setVolume(final double volumeAdjustment) {
    if (apiClient == null) {
      return;
    }

    try {
      // The sum is rounded to two decimals, and commas are replaced so Double.valueOf still parses
      // in locales that use a comma separator. For example, 0.5 + 0.05 gives 0.55. But 0.98 + 0.05
      // gives 1.03, which is rejected below, so the volume stays 0.98.
      double tempVolume = Double.valueOf(volumeFormat.format(volume + volumeAdjustment).replace(",", "."));
      // Don't apply a volume  greater than max or lower than min
      if (tempVolume < 0 || tempVolume > 1.0) {
        return;
      }
      volume = tempVolume;

      // The local volume is assigned before this call, so it keeps the new value even if setVolume
      // throws.
      Cast.CastApi.setVolume(apiClient, volume);
    } catch (IllegalArgumentException ex) {
      ex.printStackTrace();
    } catch (IllegalStateException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Seek to a new position.
   */
  public void seek(int position, int resumeState) {
    if (remotePlayer == null) {
      return;
    }

    // resumeState tells RemoteMediaPlayer.seek whether playback resumes or pauses after the seek,
    // and SeekResultCallback receives the result.
    remotePlayer.seek(apiClient, position, resumeState).setResultCallback(new SeekResultCallback(this));
  }

  /**
   * Scans for routes again.
   */
  public void startScan() {
    // Routes matching the cast app's category are reported to CastCallback.
    mediaRouter.addCallback(routeSelector, callback, 1);
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * Ends polling and reports STREAM_FINISHED once the receiver has played the media to its end.
   */
  final void checkFinished() {
    // Only an idle player whose idle reason is FINISHED counts as done. An idle player with any
    // other reason leaves polling running.
    if (remotePlayer != null && remotePlayer.getPlayerState() == RemoteMediaPlayer.PLAYER_STATE_IDLE
            && remotePlayer.getIdleReason() == RemoteMediaPlayer.IDLE_REASON_FINISHED) {
      playing = false;
      polling = false;
      pollThread = null;
      if (statusListener != null)
        statusListener.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_FINISHED);
    }
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /*** Casting *****************************************************/
  public void loadMedia(MediaInfo media) {
    if (media == null) {
      return;
    }
    // Without a channel the media waits in pendingMedia, and launchOrJoinApp starts or rejoins the
    // receiver app. If the client is not connected, launchOrJoinApp returns at once and the media
    // stays pending.
    if (remotePlayer == null) {
      pendingMedia = media;
      resumeAfterLoad = true;
      launchOrJoinApp();
      return;
    }

    if (apiClient != null && apiClient.isConnected()) {
      statusListener.setStatus(DeviceStatus.DEVICE_MESSAGES.STREAM_LOADING);
      // The start time is marked just before the load so reportLoadDelay can measure it. The true
      // argument to load requests autoplay.
      markStartTime();

      // load is asynchronous, and MediaOpCallback receives its result. The volume is refreshed
      // from the client right after the request.
      remotePlayer.load(apiClient, media, true).setResultCallback(new MediaOpCallback(this, "Mediaop load"));
      refreshVolume();
    }
  }

  protected final void reportError(DeviceStatus.DEVICE_MESSAGES message) {
    lastError = "error";
    if (statusListener != null)
      statusListener.setStatus(message);
  }

  /*** Accessors *****************************************************/
  public void addStatusListener(DeviceStatus statusListener) {
    this.statusListener = statusListener;
  }

  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  public MediaRouteSelector getSelector() {
    return routeSelector;
  }

  public MediaRouter getMediaRouter() {
    return mediaRouter;
  }

  public CastCallback getCallback() {
    return callback;
  }

  /*** Lifecycle methods *****************************************************/

  public void registerCallbacks() {
    if (CastItApplication.getMediaSession() == null)
      CastItApplication.setMediaSession(castListener);
  }

  public void stop() {
    if (remotePlayer == null) return;

    // stop acts only when there is a player, a non-empty session id and a connected client.
    if (sessionId.length() == 0) {
      return;
    }

    if (apiClient == null || !apiClient.isConnected()) {
      return;
    }

    polling = false;
    pollThread = null;

    // No stop command is sent to the receiver here. The flags are cleared and status is requested
    // with the last recorded player state.
    if (remotePlayer != null && playing) {
      playing = false;
      // Request the status again with the last player state.
      requestStatus(playerState);
    }
  }

  public void pause() {
    if (remotePlayer == null) return;

    if (sessionId.length() == 0) {
      return;
    }
    if (apiClient == null || !apiClient.isConnected()) {

      return;
    }

    // Nothing is sent unless playing. The playing flag is cleared at once, before MediaOpCallback
    // receives the result.
    if (playing) {
      remotePlayer.pause(apiClient).setResultCallback(new MediaOpCallback(this, "Mediaop_pause"));
      playing = false;
    }
  }

  public void launchOrJoinApp() {
    // If we already have a session then just rejoin instead of creating a new session.
    if (apiClient == null || !apiClient.isConnected()) {
      return;
    }

    if (hasSavedSession()) {
      // Joins the saved session, which a new process knows only from the preference.
      Cast.CastApi.joinApplication(apiClient, CastItApplication.getCastAppId(),
              CastUtils.getPreference(CastItApplication.getContext(), "session-id"))
              .setResultCallback(new JoinSessionCallback(this));
    } else {
      // With no saved session a new app instance is launched, and true asks Cast to relaunch the
      // app even if it is already running.
      Cast.CastApi
              .launchApplication(apiClient, CastItApplication.getCastAppId(), true)
              .setResultCallback(new LaunchAppCallback(this, "LaunchApp"));
    }
  }

  public boolean hasSavedSession() {
    Context context = CastItApplication.getContext();

    String sessionId = CastUtils.getPreference(context, "session-id");
    String routeId = CastUtils.getPreference(context, "route-id");

    // Both preferences must be non-null to count as a saved session. clearSavedSession writes null
    // to both.
    return sessionId != null && routeId != null;
  }

  public final void clearSavedSession() {
    Context context = CastItApplication.getContext();
    CastUtils.setPreference(context, "route-id", null);
    CastUtils.setPreference(context, "session-id", null);
  }

  public void stopMedia() {
    // Nothing is sent unless the Cast API is available and the client is connected.
    if (Cast.CastApi == null || apiClient == null || !apiClient.isConnected()) {
      return;
    }

    Cast.CastApi.b(apiClient);
  }


  /*
   * Handle disconnecting
   */
  public void disconnect() {

    // Polling stops only when a connected client is disconnected. The saved session is cleared in
    // every case, so a later launchOrJoinApp launches a new app instead of joining.
    if (apiClient != null && apiClient.isConnected()) {
      polling = false;
      pollThread = null;
      apiClient.disconnect();
    }
    clearSavedSession();
  }

  public void detachChannel() {
    if (remotePlayer != null && apiClient != null) {
      try {
        Cast.CastApi.removeMessageReceivedCallbacks(apiClient, remotePlayer.getNamespace());
      } catch (IOException e) { /* Nothing to see here, move on */ }
    }
    // remotePlayer is set to null even without a client, so the next loadMedia goes through
    // launchOrJoinApp again.
    remotePlayer = null;
  }

  public void refreshVolume() {
    if (apiClient != null) {
      // The receiver volume is rounded the same way setVolume rounds, so later adjustments start
      // from a two-decimal value.
      volume = Cast.CastApi.getVolume(apiClient);
      volume = Double.valueOf(volumeFormat.format(volume).replace(",", "."));
    }
  }
}
