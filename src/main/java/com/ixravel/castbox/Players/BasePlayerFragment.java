package com.ixravel.castbox.Players;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Interface.CustomSeekBar;
import com.ixravel.castbox.playback.SeekablePlayer;

/**
 * Shared base for local players: seek and close handling, a progress task, and orientation rules.
 */
public class BasePlayerFragment extends PlayerControlsFragment {

    protected SeekBar.OnSeekBarChangeListener seekListener;
    protected View.OnClickListener closeListener;
    protected SeekablePlayer mediaPlayer;
    Runnable progressTask;
    Button fadeButton;
    RelativeLayout topBar;
    RelativeLayout bottomBar;
    protected Handler progressHandler;
    boolean playbackComplete;

    /**
     * Runs when the fragment is constructed, so the Handler binds to the constructing thread's
     * looper.
     */
    public BasePlayerFragment() {
        seekListener = new BaseSeekBarListener(this);
        closeListener = new BaseClickListener(this);
        seeking = false;
        controlsLocked = false;
        mediaPlayer = new SeekablePlayer();
        progressHandler = new Handler();
        CastItApplication.getGlobalTracker().setScreenName("Local_Player");
        CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.h().build());
    }

    /**
     * Fades in controls only when the fade button and both bars are set, cancelling any pending
     * fade first.
     */
    void revealControls() {
        if (fadeButton != null && topBar != null && bottomBar != null) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            fadeInSoon(fadeButton, topBar, bottomBar, true);
        }
    }

    public void setFadeButton(Button button) {
        fadeButton = button;
    }

    /**
     * Complete within the last second of the media; the play button then restarts the item.
     */
    boolean checkPlaybackComplete() {
        playbackComplete = mediaPlayer != null && mediaPlayer.getDuration() > 0
                && mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration() - 1000;
        if (playbackComplete) {
            playlistMode = true;
        }
        return playbackComplete;
    }

    public void setTopBar(RelativeLayout bar) {
        topBar = bar;
    }

    protected void createProgressTask(TextView progressText, TextView endText, CustomSeekBar seekBar, Button playButton,
                                      RelativeLayout topBar, RelativeLayout bottomBar) {
        progressTask = new ProgressUpdater(this, progressText, endText, seekBar, playButton);
    }

    /**
     * Posts the progress task after 50 ms; does nothing if the handler or task is missing.
     */
    public void scheduleProgress() {
        if (progressHandler != null) {
            if (progressTask != null) {
                progressHandler.postDelayed(progressTask, 50);
            }
        }
    }

    public void setBottomBar(RelativeLayout barVal) {
        bottomBar = barVal;
    }

    public void cancelProgress() {
        if (progressHandler != null) {
            if (progressTask != null) {
                progressHandler.removeCallbacks(progressTask);
            }
        }
    }

    /**
     * Removes any orientation lock while the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Locks the activity to portrait when the player goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
