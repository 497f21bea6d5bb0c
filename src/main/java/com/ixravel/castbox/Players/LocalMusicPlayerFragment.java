package com.ixravel.castbox.Players;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Interface.CustomSeekBar;
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.DepthPageTransformer;
import com.ixravel.castbox.playback.PlayerPagerAdapter;
import com.ixravel.castbox.playback.SeekablePlayer;

/**
 * Plays local music with a SeekablePlayer and a pager over the media list, keeping the screen on
 * while shown.
 */
public class LocalMusicPlayerFragment extends BasePlayerFragment {

    String mediaDetail = "";
    String mediaUrl = "";
    CustomSeekBar seekBar;
    Button playButton;
    CastMedia currentMedia;
    Handler mainHandler;
    TextView nameText;
    Handler pageHandler;
    private Thread playbackThread;
    private Button deviceButton;
    private Button closeButton;
    private TextView elapsedText;
    private TextView remainingText;

    private ViewPager pager;
    private boolean userPaused;
    Runnable pagePlayTask = new ProgressUpdateRunnable(this);
    Runnable startTask = new StartPlaybackRunnable(this);

    private Runnable prepareTask = new PlaybackStarter(this);

    /**
     * Swaps in a fresh player and thread, then starts the thread only if a path or remote URL is
     * present.
     */
    private void prepareMedia(final CastMedia currentMedia) {
        resetPlayer();
        mediaUrl = currentMedia.getLocalPath();
        // An empty local path falls back to the remote URL; if both are empty nothing is started.
        if (mediaUrl.length() == 0) {
            mediaUrl = currentMedia.getRemoteUrl();
        }
        if (mediaUrl.length() > 0) {
            mediaDetail = currentMedia.getDisplayTitle();

            // resetPlayer just made a new thread, so a second start on the same thread is ruled
            // out.
            if (playbackThread != null && !playbackThread.isAlive() && playbackThread.getState() == Thread.State.NEW) {
                playbackThread.start();
            }
        }
    }

    private void initPager() {
        pager.setOffscreenPageLimit(1);
        // Builds one page per list item and opens on the current index.
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setOnPageChangeListener(new LocalMusicPageListener(this));
        final PlayerPagerAdapter adapter = new PlayerPagerAdapter(getActivity().getSupportFragmentManager(),
                CastMediaManager.getMediaList().size());
        pager.setAdapter(adapter);
        pager.setCurrentItem(CastMediaManager.getCurrentIndex());
    }

    /**
     * Starts playback only when the paused flag is set, then clears it.
     */
    private void resumePlayback() {
        if (!pausedByClick && mediaPlayer != null && isPaused()) {
            mediaPlayer.start();
            setPaused(false);
            updateButtons(playButton, null);
            scheduleProgress();
        }
    }

    /**
     * Pauses only when the paused flag is clear, then sets it, and stops progress updates.
     */
    private void pausePlayback() {
        if (mediaPlayer != null && !isPaused()) {
            mediaPlayer.pause();
            setPaused(true);
            updateButtons(playButton, null);
            cancelProgress();
        }
    }

    /**
     * Releases the old player and replaces it; the replacement is only made if a player existed.
     */
    private void resetPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = new SeekablePlayer();
        }
        // Always replaced, because a finished thread cannot be started again.
        playbackThread = new Thread(prepareTask);
    }

    /**
     * Final cleanup: after this, handlers, task and thread are null, so later use of them would
     * throw.
     */
    private void cleanUp() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Remove pending callbacks before dropping the handlers, or they could still fire later.
        pageHandler.removeCallbacks(pagePlayTask);
        pageHandler = null;

        mainHandler.removeCallbacks(startTask);
        mainHandler = null;
        prepareTask = null;
        playbackThread = null;
    }

    /**
     * Shows the detail text and schedules pagePlayTask again 1000 ms later.
     */
    final void schedulePagePlay() {
        nameText.setText(mediaDetail);
        pageHandler.postDelayed(pagePlayTask, 1000);
    }

    @Override
    public void playMedia(CastMedia media) {
        super.playMedia(media);
        prepareMedia(media);
    }

    @Override
    public void pause() {
        pausePlayback();
    }

    @Override
    public void resume() {
        resumePlayback();
    }

    @Override
    public void stop() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handlers are created here, so they bind to the thread that runs onCreate.
        mainHandler = new Handler();
        playbackThread = new Thread(prepareTask);
        playlistMode = true;
        pageHandler = new Handler();
        userPaused = false;
        pausedByClick = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.player_local_music, container, false);

        elapsedText = (TextView) rootView.findViewById(R.id.player_local_music_time_elapsed);
        remainingText = (TextView) rootView.findViewById(R.id.player_local_music_time_left);
        pager = (ViewPager) rootView.findViewById(R.id.player_local_music_pager);
        playButton = (Button) rootView.findViewById(R.id.player_local_music_play_button);
        playButton.setOnClickListener(playPauseListener);
        deviceButton = (Button) rootView.findViewById(R.id.player_local_music_device);
        deviceButton.setOnClickListener(castMenuListener);
        closeButton = (Button) rootView.findViewById(R.id.player_local_music_close);
        closeButton.setOnClickListener(closeListener);
        seekBar = (CustomSeekBar) rootView.findViewById(R.id.player_local_music_seekbar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        nameText = (TextView) rootView.findViewById(R.id.player_local_music_name);
        hideBar();
        // Top and bottom bars are passed as null, so this screen has no fading bars.
        createProgressTask(elapsedText, remainingText, seekBar, playButton, null, null);
        initPager();

        final Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanUp();
    }

    /**
     * Going to the background pauses playback unless userPaused is set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!userPaused) {
            pause();
        }
    }

    /**
     * Coming back resumes playback unless userPaused is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!userPaused) {
            resume();
        }
    }

}
