package com.ixravel.castbox.Players;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Interface.CustomSeekBar;
import com.ixravel.castbox.playback.SeekablePlayer;
import com.ixravel.castbox.R;

/**
 * Plays media on a SurfaceView through the inherited mediaPlayer. Preparation runs on
 * prepareThread, and the start is posted through mainHandler once the player is prepared.
 */
public class LocalVideoPlayer extends BasePlayerFragment implements SurfaceHolder.Callback {
   SurfaceView surfaceView;

   SurfaceHolder surfaceHolder;

   TextView nameText;

   RelativeLayout topPanel;

   RelativeLayout bottomPanel;

   CustomSeekBar seekBar;

   Button playButton;

   String mediaUrl = "";

   String mediaTitle = "";

   /**
    * Posted by VideoPreparedListener after preparation. It sizes the surface to the video and then
    * starts playback.
    */
   Runnable startTask = new VideoStartTask(this);

   Handler mainHandler;

   /**
    * Set while the media loads; VideoPreparedListener clears it.
    */
   boolean loading;

   private TextView elapsedText;
   private TextView leftText;
   private Runnable prepareTask = new VideoPrepareTask(this);
   private Button deviceButton;
   private RelativeLayout centerPanel;
   private CastMedia currentMedia;
   private Button closeButton;
   private Thread prepareThread;
   private View.OnClickListener centerClickListener = new VideoClickListener(this);
   /**
    * Set when the surface is destroyed. The next resume then reloads the media, and the prepared
    * callback seeks back to position and clears the flag.
    */
   boolean needsSeek;

   public LocalVideoPlayer() {
      super();
      mainHandler = new Handler();
      // A Thread can be started only once, so resetPlayer puts a fresh one here before every load.
      prepareThread = new Thread(prepareTask);
      loading = true;
      needsSeek = false;
   }

   // -----------------------------------------------------------------------------
   //
   // Helpers
   //
   // -----------------------------------------------------------------------------

   private void loadMedia(CastMedia media) {
      resetPlayer();
      // The location is read from getLocalPath, with getRemoteUrl as fallback. If both are empty
      // nothing is loaded, and mediaTitle and currentMedia keep their old values.
      mediaUrl = media.getLocalPath();

      if (mediaUrl.length() == 0) {
         mediaUrl = media.getRemoteUrl();
      }

      if (mediaUrl.length() > 0) {
         mediaTitle = media.getTitle();
         currentMedia = media;
         if (prepareThread != null) {
            // Thread.start throws on a thread that was already started, so only a thread still in
            // NEW state is started.
            if (!prepareThread.isAlive() && prepareThread.getState() == Thread.State.NEW) {
               prepareThread.start();
            }
         }
      }
   }

   private void resumePlayback() {
      // Resumes only when paused, and not by a click. After a surface loss
      // (needsSeek) the media is replayed from the start of loading instead of calling start on
      // the current player.
      if (isPaused() && !pausedByClick) {
         if (!needsSeek) {
            if (mediaPlayer != null && isPaused()) {
               mediaPlayer.start();
               setPaused(false);
               updateButtons(playButton, null);
               scheduleProgress();
               fadeInSoon(playButton, topPanel, bottomPanel, false);
            }
         } else {
            if (currentMedia != null) {
               playMedia(currentMedia);
            }
         }
      }
   }

   /**
    * Starts with an empty seek bar and the controls of a player that is about to play.
    */
   private void initControls() {
      seekBar.setProgress(0);
      setPaused(false);
      updateButtons(playButton, null);
   }

   private void pausePlayback() {
      if (mediaPlayer != null) {
         // Pauses only when not paused already.
         if (!isPaused()) {
            mediaPlayer.pause();
            setPaused(true);
            updateButtons(playButton, null);
            cancelProgress();
         }
      }
   }

   /**
    * Stops and releases the current player and replaces it with a new SeekablePlayer, so
    * mediaPlayer stays non-null for the surface callbacks. A null player stays null.
    */
   private void resetPlayer() {
      if (mediaPlayer != null) {
         if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
         }
         mediaPlayer.release();
         mediaPlayer = new SeekablePlayer();
      }
      prepareThread = new Thread(prepareTask);
   }

   /**
    * Final teardown, called from onDestroy. Afterwards mediaPlayer, mainHandler, prepareTask and
    * prepareThread are null, so only code that checks for null may run.
    */
   private void cleanUp() {
      if (getActivity() != null)
         getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      if (mediaPlayer != null) {
         if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
         }
         mediaPlayer.release();
         mediaPlayer = null;
      }
      surfaceView = null;
      surfaceHolder = null;
      // The pending startTask is removed while the mainHandler reference still exists; once it is
      // nulled the task can no longer be cancelled.
      mainHandler.removeCallbacks(startTask);
      mainHandler = null;
      prepareTask = null;
      prepareThread = null;
   }

   /**
    * Letterboxes the surface to the video's aspect ratio. Example: a 1920x1080 video (1.78) on a
    * 1080x1920 screen (0.5625) is wider than the screen, so it gets width 1080 and height 1080 /
    * 1.78 = 607.
    */
   final void fitVideoToScreen() {
      // Set sizes
      if (surfaceView != null && mediaPlayer != null) {
         float videoWidth = mediaPlayer.getVideoWidth();
         float videoHeight = mediaPlayer.getVideoHeight();
         float videoProportion = videoWidth / videoHeight;

         Point size = CastUtils.getScreenSize();
         int screenWidth = size.x;
         int screenHeight = size.y;
         float screenProportion = (float) screenWidth / screenHeight;

         ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
         if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / videoProportion);
         } else {
            lp.width = (int) (videoProportion * screenHeight);
            lp.height = screenHeight;
         }
         surfaceView.setLayoutParams(lp);
      }
   }

   // -----------------------------------------------------------------------------
   //
   // BasePlayerFragment
   //
   // -----------------------------------------------------------------------------

   @Override
   public void playMedia(CastMedia media) {
      super.playMedia(media);
      // The base class handles the media first, then the local player is reset and loading starts.
      loadMedia(media);
   }

   // -----------------------------------------------------------------------------
   //
   // Playback controls
   //
   // -----------------------------------------------------------------------------

   @Override
   public void pause() {
      pausePlayback();
   }

   @Override
   public void resume() {
      resumePlayback();
   }

   /**
    * Nothing is done on stop; resources are freed in onDestroy through cleanUp.
    */
   public void onStopPlayback() {
   }

   // -----------------------------------------------------------------------------
   //
   // Fragment Methods
   //
   // -----------------------------------------------------------------------------

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Re-sizes the surface for the new screen dimensions, e.g. after rotation.
      fitVideoToScreen();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

      View view = inflater.inflate(R.layout.player_local_video, container, false);

      topPanel = (RelativeLayout) view.findViewById(R.id.player_local_video_top);
      bottomPanel = (RelativeLayout) view.findViewById(R.id.player_local_video_bottom);

      elapsedText = (TextView) view.findViewById(R.id.player_local_video_time_elapsed);
      leftText = (TextView) view.findViewById(R.id.player_local_video_time_left);

      centerPanel = (RelativeLayout) view.findViewById(R.id.player_local_video_center);
      centerPanel.setOnClickListener(centerClickListener);

      surfaceView = (SurfaceView) view.findViewById(R.id.player_local_video_surface);

      playButton = (Button) view.findViewById(R.id.player_local_video_play_button);
      playButton.setOnClickListener(playPauseListener);

      deviceButton = (Button) view.findViewById(R.id.player_local_video_device);
      deviceButton.setOnClickListener(castMenuListener);

      closeButton = (Button) view.findViewById(R.id.player_local_video_close);
      closeButton.setOnClickListener(closeListener);

      seekBar = (CustomSeekBar) view.findViewById(R.id.player_local_video_seekbar);
      seekBar.setOnSeekBarChangeListener(seekListener);

      nameText = (TextView) view.findViewById(R.id.player_local_video_name);
      hideBar();

      surfaceHolder = surfaceView.getHolder();
      // Lets surfaceCreated and surfaceChanged hand the display to mediaPlayer.
      surfaceHolder.addCallback(this);

      // Set initial states
      initControls();
      // Runs after all views are bound, since the progress task receives them.
      createProgressTask(elapsedText, leftText, seekBar, playButton, topPanel, bottomPanel);

      // Keep the screen on while the player is shown
      if (getActivity() != null) {
         // Cleared again in cleanUp.
         getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

      setFadeButton(playButton);

      setTopBar(topPanel);
      setBottomBar(bottomPanel);

      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      cleanUp();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Leaving the screen pauses playback; onResume resumes it through resumePlayback.
      pause();
   }

   @Override
   public void onResume() {
      super.onResume();
      resume();
   }

   @Override
   public void onStop() {
      super.onStop();
      onStopPlayback();
   }

   // -----------------------------------------------------------------------------
   //
   // SurfaceHolder Callback
   //
   // -----------------------------------------------------------------------------

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // Requires mediaPlayer to be non-null. resetPlayer keeps it so; only releasePlayer clears
      // it.
      this.surfaceHolder = holder;
      this.surfaceHolder.setFixedSize(width, height);
      mediaPlayer.setDisplay(this.surfaceHolder);
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      this.surfaceHolder = holder;
      mediaPlayer.setDisplay(this.surfaceHolder);
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      // The display is gone, so resuming must reload the media and seek back to position.
      needsSeek = true;
   }
}
