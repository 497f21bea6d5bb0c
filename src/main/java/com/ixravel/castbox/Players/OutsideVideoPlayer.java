/*
 * Fragment that controls playback of a single outside-supplied item on a cast device. onCreateView
 * finds the controls and disables the play and playlist buttons. It then registers
 * progressListener with the cast controller and a DeviceStatus with the controller and the
 * manager, and reads the media type from CastItMain. playMedia posts ExternalCastTask on
 * castHandler, which builds a MediaInfo and calls startCast; startCast starts a 500 ms check and
 * posts the actual load 2500 ms later. Pause, resume and stop send commands by
 * CastItApplication.getDeviceType: Chromecast through the controller, UPnP through the manager.
 */
package com.ixravel.castbox.Players;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;
import com.ixravel.castbox.Interface.CustomSeekBar;
import com.ixravel.castbox.Interface.DeviceStatusListener;
import com.ixravel.castbox.playback.ProgressListener;
import com.ixravel.castbox.R;

import java.io.File;

/**
 * showStatus and showLoading move their view changes onto the UI thread with runOnUiThread, so
 * their callers may be on any thread.
 */
public class OutsideVideoPlayer extends PlayerControlsFragment implements DeviceStatusListener {
   /**
    * Set by readMediaType from CastItMain.mediaType. It stays null for an empty or unknown string,
    * and then ExternalCastTask builds no request for a local path.
    */
   MEDIA_TYPE mediaType;

   ProgressBar loadingBar;

   /**
    * Casting
    */
   protected String sourceName;

   protected Button playButton;

   /**
    * Created at field init with this, so it exists before onCreateView attaches it to seekBar.
    */
   protected SeekBar.OnSeekBarChangeListener seekListener = new ExternalSeekListener(this);

   /**
    * Built in createProgressListener and registered with the cast controller in onCreateView;
    * onDestroy nulls it.
    */
   protected ProgressListener progressListener;

   /**
    * UI
    */
   protected TextView elapsedText;

   protected TextView leftText;

   protected TextView titleText;

   protected TextView statusText;

   protected CustomSeekBar seekBar;

   public Button closeButton;

   /**
    * Builds and starts the cast request; playMedia posts it on castHandler.
    */
   private Runnable castTask = new ExternalCastTask(this);

   private Button deviceButton;

   /**
    * The device button; CastItMain and the device picker set its click listener.
    */
   public View controlView;

   private RelativeLayout containerLayout;

   /**
    * Held so that one instance is added to both the cast controller and the cast manager.
    */
   private DeviceStatus deviceStatus;

   private ImageButton turnLeftButton;
   private ImageButton turnRightButton;
   private Button backButton;
   private Button forwardButton;
   private CheckBox shuffleCheckBox;
   private CheckBox repeatCheckBox;
   protected CheckBox queueCheckBox;
   private View.OnClickListener containerClickListener = new NoOpClickListener(this);
   /**
    * Bound to the thread that constructs the fragment. castTask and the 500 ms cast checks run on
    * it, and onDestroy clears all of its pending callbacks.
    */
   private Handler castHandler = new Handler();

   public OutsideVideoPlayer() {
      super();
      // showFinished sets playlistMode to true again at the end of playback.
      playlistMode = true;
   }

   // -----------------------------------------------------------------------------
   //
   // Helpers
   //
   // -----------------------------------------------------------------------------

   void startCast(MediaInfo request) {
      // A null request, from an unknown media type or a failed photo resolve, is dropped without
      // touching the UI.
      if (request != null) {
         // The check starts at once, while the load itself waits 2500 ms in postCastTask.
         scheduleCastCheck();
         postCastTask(request);
         if (getActivity() != null) {
            // Both UI updates go through runOnUiThread, so startCast need not be called on the UI
            // thread.
            getActivity().runOnUiThread(new TitleUpdateTask(this));
            getActivity().runOnUiThread(new Runnable() {
               public void run() {
                  // The play button, disabled in onCreateView, is enabled as soon as a request
                  // exists, without waiting for showCasting.
                  playButton.setEnabled(true);
               }
            });
         }

      }
   }

   /**
    * CastStartTask is posted on a fresh Handler, not on castHandler, so onDestroy's
    * removeCallbacksAndMessages does not cancel a load that is still waiting out its 2500 ms.
    */
   private void postCastTask(final MediaInfo request) {
      // A Handler without arguments binds to the calling thread's Looper, so that thread must have
      // one.
      // Loading on the device is delayed by 2500 ms after startCast.
      new Handler().postDelayed(new CastStartTask(this, request), 2500);
   }

   /**
    * The flag is final so the posted Runnable can read it; the visibility change itself runs on
    * the UI thread.
    */
   private void showLoading(final boolean visible) {
      if (getActivity() != null) {
         getActivity().runOnUiThread(new Runnable() {
            public void run() {
               if (visible) {
                  loadingBar.setVisibility(View.VISIBLE);
               } else {
                  loadingBar.setVisibility(View.GONE);
               }
            }
         });
      }
   }

   /**
    * Wraps the path in a CastMedia with id "1", title "outside" and content type video/mpeg,
    * passes it through CastUtils.prepareCastMedia with the activity, then builds a VIDEO request.
    */
   MediaInfo buildVideoCastFromPath(String path) {
      MEDIA_TYPE mt = MEDIA_TYPE.VIDEO;
      CastMedia cm = new CastMedia("1", "outside", mt, "video/mpeg", "");
      // The path is stored with setLocalPath, the same field LocalVideoPlayer.loadMedia reads as
      // the media location.
      cm.setLocalPath(path);
      // The returned CastMedia replaces cm, so the request is built from what prepareCastMedia
      // gives back.
      cm = CastUtils.prepareCastMedia(getActivity(), cm);
      return buildCast(mt, cm);
   }

   /**
    * Same steps as buildVideoCastFromPath, with type MUSIC and content type audio/mp3.
    */
   MediaInfo buildMusicCastFromPath(String path) {
      MEDIA_TYPE mt = MEDIA_TYPE.MUSIC;
      CastMedia cm = new CastMedia("1", "outside", mt, "audio/mp3", "");
      cm.setLocalPath(path);
      cm = CastUtils.prepareCastMedia(getActivity(), cm);
      return buildCast(mt, cm);
   }

   /**
    * A non-empty remote URL is resolved with downloadThumbnail, and a "png" content type with
    * saveThumbnail; anything else is cast as given. A resolved file goes to the front of
    * CastMediaManager's file list and is cast as a JPEG photo at its file URI. It returns null if
    * resolving fails.
    */
   private MediaInfo buildPhotoCast(CastMedia cm) {
      MediaInfo request = null;

      if (!cm.getRemoteUrl().contentEquals("")) {
         File jpg = downloadThumbnail(cm);

         if (jpg != null) {
            CastMediaManager.getFileList().add(0, jpg);

            // The new CastMedia keeps the old id but takes the file's name as title; both local
            // and file path get the file URI string.
            cm = new CastMedia(cm.getId(), jpg.getName(), MEDIA_TYPE.PHOTO, "image/jpeg", "");
            cm.setLocalPath(jpg.toURI().toString());
            cm.setFilePath(jpg.toURI().toString());
            request = buildCast(MEDIA_TYPE.PHOTO, cm);
         }
      } else if (cm.getContentType().contains("png")) {
         File jpg = saveThumbnail(cm);

         if (jpg != null) {
            CastMediaManager.getFileList().add(0, jpg);

            cm = new CastMedia(cm.getId(), jpg.getName(), MEDIA_TYPE.PHOTO, "image/jpeg", "");
            cm.setLocalPath(jpg.toURI().toString());
            cm.setFilePath(jpg.toURI().toString());
            request = buildCast(MEDIA_TYPE.PHOTO, cm);
         }
      } else {
         // An item with no remote URL whose content type lacks "png" is cast as is.
         request = buildCast(MEDIA_TYPE.PHOTO, cm);
      }

      return request;
   }

   /**
    * Unlike the video and music builders, this does not call prepareCastMedia; buildPhotoCast
    * decides how the item is resolved.
    */
   MediaInfo buildPhotoCastFromPath(String path) {
      MEDIA_TYPE mt = MEDIA_TYPE.PHOTO;
      CastMedia cm = new CastMedia("1", "outside", mt, "image/jpeg", "");
      cm.setLocalPath(path);
      return buildPhotoCast(cm);
   }

   /**
    * A URL is cast without a CastMedia: movie-typed metadata with no fields set, buffered stream
    * type and content type video/mpeg, whatever the URL points to.
    */
   final MediaInfo buildVideoCastFromUrl(String url) {
      MediaMetadata md = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

      return new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mpeg").setMetadata(md).build();
   }

   /**
    * Matching is exact and case-sensitive, so a value such as "Video" leaves mediaType as it was.
    */
   private void readMediaType() {
      String s = CastItMain.mediaType;
      if (s != null && s.length() > 0) {
         if (s.contentEquals("video")) {
            mediaType = MEDIA_TYPE.VIDEO;
         } else if (s.contentEquals("music")) {
            mediaType = MEDIA_TYPE.MUSIC;
         } else if (s.contentEquals("photo")) {
            mediaType = MEDIA_TYPE.PHOTO;
            // readMediaType runs at the end of onCreateView, after seekBar and the time labels are
            // found, so they can be hidden here.
            hidePlaybackControls();
         }
      }
   }

   private void registerDeviceListeners() {
      deviceStatus = new DeviceStatus(this);
      CastItApplication.getCastController().addStatusListener(deviceStatus);
      CastItApplication.getCastManager().addStatusListener(deviceStatus);
   }

   /**
    * Acts only for PHOTO. The views become invisible rather than gone, so the layout keeps their
    * space.
    */
   final void hidePlaybackControls() {
      if (mediaType != null && mediaType == MEDIA_TYPE.PHOTO) {
         if (seekBar != null) {
            seekBar.setVisibility(View.INVISIBLE);
         }
         if (elapsedText != null) {
            elapsedText.setVisibility(View.INVISIBLE);
         }
         if (leftText != null) {
            leftText.setVisibility(View.INVISIBLE);
         }
      }
   }

   /**
    * Polls every 500 ms on castHandler, until the controller reports playing or the player is
    * destroyed.
    */
   private void scheduleCastCheck() {
      // Each run either calls stop or posts the next check, so the chain keeps going until
      // onDestroy clears castHandler.
      castHandler.postDelayed(new Runnable() {
         public void run() {
            if (CastItApplication.getCastController() != null && CastItApplication.getCastController().isPlaying()) {
               // stop is overridden below to call stopPlayback.
               stop();
            } else {
               scheduleCastCheck();
            }
         }
      }, 500);
   }

   // -----------------------------------------------------------------------------
   //
   // Listener Calls
   //
   // -----------------------------------------------------------------------------

   @Override
   public void showStatus(final String status) {
      // statusText is only touched on the UI thread, and nothing is shown while the fragment has
      // no activity.
      if (getActivity() != null) {
         getActivity().runOnUiThread(new Runnable() {
            public void run() {
               statusText.setText(status);
            }
         });
      }
   }

   @Override
   public void showLoading() {
      showLoading(true);
   }

   @Override
   public void showCasting() {
      showLoading(false);
      // The play button comes back 2000 ms after casting starts, through a Handler on the calling
      // thread, which must have a Looper.
      new Handler().postDelayed(new EnablePlayTask(this), 2000);
   }

   // -----------------------------------------------------------------------------
   //
   // PlayerControlsFragment
   //
   // -----------------------------------------------------------------------------

   @Override
   public void playMedia(CastMedia media) {
      super.playMedia(media);
      // castTask runs later on castHandler's thread, not inside playMedia.
      castHandler.post(castTask);
   }

   @Override
   public void pause() {
      // The parent's pause runs first. pausePlayback checks isPaused, so a second call sends no
      // device command.
      super.pause();
      pausePlayback();
   }

   @Override
   public void resume() {
      super.resume();
      resumePlayback();
   }

   /**
    * Also reached from the 500 ms cast check in scheduleCastCheck.
    */
   @Override
   public void stop() {
      super.stop();
      stopPlayback();
   }

   // -----------------------------------------------------------------------------
   //
   // Playback controls
   //
   // -----------------------------------------------------------------------------

   protected void resumePlayback() {
      // Acts only while paused. Chromecast resumes at position; UPnP plays and then
      // seeks. Other device types get no command, but the state and button are still updated.
      if (isPaused()) {
         switch (CastItApplication.getDeviceType()) {
         case DEVICE_TYPE_CHROMECAST:
            CastItApplication.getCastController().seek(position, RemoteMediaPlayer.RESUME_STATE_PLAY);
            break;
         case DEVICE_TYPE_UPNP:
            CastItApplication.getCastManager().play();
            CastItApplication.getCastManager().seekTo(position);
            break;
         default:
            break;
         }
         setPaused(false);
         updateButtons(playButton, null);

      }
   }

   protected void pausePlayback() {
      // Chromecast is paused only while connected, and setPaused(true) follows only a pause that
      // was sent. The button is refreshed in every case.
      if (!isPaused()) {
         switch (CastItApplication.getDeviceType()) {
         case DEVICE_TYPE_CHROMECAST:
            if (CastItApplication.getCastController().connected) {
               CastItApplication.getCastController().pause();
               setPaused(true);
            }
            break;
         case DEVICE_TYPE_UPNP:
            CastItApplication.getCastManager().pause();
            setPaused(true);
            break;
         default:
            break;
         }
         updateButtons(playButton, null);
      }
   }

   /**
    * The seek bar is zeroed and the state set to unpaused before the device is told to stop.
    * Chromecast gets stop only while connected; UPnP always gets it.
    */
   protected void stopPlayback() {
      if (seekBar != null) {
         seekBar.setMax(0);
         seekBar.setProgress(0);
      }
      setPaused(false);
      updateButtons(playButton, null);
      switch (CastItApplication.getDeviceType()) {
      case DEVICE_TYPE_CHROMECAST:
         if (CastItApplication.getCastController().connected) {
            CastItApplication.getCastController().stop();
         }
         break;
      case DEVICE_TYPE_UPNP:
         CastItApplication.getCastManager().stop();
         break;
      default:
         break;
      }
   }

   // -----------------------------------------------------------------------------
   //
   // Fragment Methods
   //
   // -----------------------------------------------------------------------------

   protected void createProgressListener() {
      // Shows each progress callback on the seek bar and time labels.
      progressListener = new PlaybackProgressListener(this);
   }

   /**
    * Each configuration change requests portrait orientation again.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      if (getActivity() != null) {
         getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

      View view = inflater.inflate(R.layout.player_outside, container, false);

      // Set background layout click listener
      containerLayout = (RelativeLayout) view.findViewById(R.id.player_external_container);
      // Setting any click listener makes the container clickable, so taps on the background are
      // consumed there.
      containerLayout.setOnClickListener(containerClickListener);

      // Set interface elements
      elapsedText = (TextView) view.findViewById(R.id.video_elapsed_time);
      leftText = (TextView) view.findViewById(R.id.video_left_time);
      titleText = (TextView) view.findViewById(R.id.videoplayer_meta_title);
      statusText = (TextView) view.findViewById(R.id.videoplayer_meta_status);
      seekBar = (CustomSeekBar) view.findViewById(R.id.videoSeekBar);
      seekBar.setOnSeekBarChangeListener(seekListener);

      // Set media controls
      playButton = (Button) view.findViewById(R.id.player_external_play_button);
      playButton.setOnClickListener(playPauseListener);

      closeButton = (Button) view.findViewById(R.id.videoplayer_meta_close);

      deviceButton = (Button) view.findViewById(R.id.videoplayer_meta_device);
      deviceButton.setOnClickListener(castMenuListener);
      controlView = deviceButton;

      loadingBar = (ProgressBar) view.findViewById(R.id.videoLoadingBar);

      // Playback buttons
      turnLeftButton = (ImageButton) view.findViewById(R.id.player_external_turn_left);
      // These navigation buttons and check boxes all start disabled, and nothing in this class
      // enables them.
      turnLeftButton.setEnabled(false);

      turnRightButton = (ImageButton) view.findViewById(R.id.player_external_turn_right);
      turnRightButton.setEnabled(false);

      backButton = (Button) view.findViewById(R.id.back_btn);
      backButton.setEnabled(false);

      forwardButton = (Button) view.findViewById(R.id.forward_btn);
      forwardButton.setEnabled(false);

      shuffleCheckBox = (CheckBox) view.findViewById(R.id.shuffle_btn);
      shuffleCheckBox.setEnabled(false);

      repeatCheckBox = (CheckBox) view.findViewById(R.id.repeat_btn);
      repeatCheckBox.setEnabled(false);

      queueCheckBox = (CheckBox) view.findViewById(R.id.next_btn);
      queueCheckBox.setEnabled(false);

      // Set controls state
      controlsLocked = true;
      hideBar();

      // Create progress listener
      createProgressListener();
      // The listener must exist before it is registered, so createProgressListener runs first.
      CastItApplication.getCastController().setListener(progressListener);
      registerDeviceListeners();

      // Stays disabled until startCast or EnablePlayTask enables it.
      playButton.setEnabled(false);

      readMediaType();

      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Removes castTask and every pending cast check, which ends the 500 ms polling chain.
      castHandler.removeCallbacksAndMessages(null);
      // The null check covers a destroy that happens without onCreateView having run.
      if (seekBar != null) {
         seekBar.setMax(0);
         seekBar.setProgress(0);
      }
      progressListener = null;
      seekBar = null;
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void showFinished() {
      // Marking the player paused at the end lets a later resume act, since resumePlayback runs
      // only while paused.
      setPaused(true);
      updateButtons(playButton, null);
      playlistMode = true;
   }
}
