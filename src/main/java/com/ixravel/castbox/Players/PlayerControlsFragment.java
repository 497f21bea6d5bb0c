/*
 * Fragment holding the shared player control behaviour: fading the mini play button and two
 * control layouts, sliding the activity's top bar, seeking, fullscreen in landscape and play
 * button images. Fades and slides run as animator sets whose listeners write back the animating,
 * controlsVisible and barHidden flags. fadeIn, fadeOut, hideBar and showBar check those flags
 * before starting, so the flags order the animations. Scheduled fades go through the Handler in
 * handler, with the Runnable kept in pendingTask.
 */
package com.ixravel.castbox.Players;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Fragments.MediaCastFragment;
import com.ixravel.castbox.R;
import com.ixravel.castbox.playback.SeekablePlayer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class PlayerControlsFragment extends MediaCastFragment {

    /**
     * Read through isPaused and changed only through setPaused; pause and resume in this class do
     * not touch it.
     */
    private boolean paused;
    /**
     * Last known playback position; seekPlayer skips a seek to this same value and updates it
     * after seeking.
     */
    protected int position;
    protected boolean pausedByClick;
    /**
     * Set only by the bar slide listeners when a slide ends, and checked by hideBar and showBar
     * before they start.
     */
    boolean barHidden;
    /**
     * When true, the play/pause click plays the current list entry instead of toggling pause; the
     * cast tasks clear it.
     */
    public boolean playlistMode;
    public boolean seeking;
    public boolean controlsLocked;
    /**
     * Starts true, so fadeIn does nothing until a fade-out has finished and cleared it.
     */
    boolean controlsVisible = true;
    protected Handler handler;
    /**
     * The Runnable most recently scheduled by fadeOutDelayed, fadeOutSoon or fadeInSoon; each of
     * those calls replaces both it and handler.
     */
    protected Runnable pendingTask;
    /**
     * True from the start to the end of a fade, as set by the fade listeners; fadeIn and fadeOut
     * start nothing while it holds.
     */
    boolean animating = false;
    protected View.OnClickListener castMenuListener = new CastMenuClickListener(this);
    protected View.OnClickListener playPauseListener = new PlayPauseClickListener(this);

    public boolean dragging;

    public PlayerControlsFragment() {
        if (getActivity() != null) {
            ((CastItMain) getActivity()).getNavigation().lockDrawer();
        }
        dragging = false;
    }

    /**
     * Picks the mini button image: the play image while paused, the pause image otherwise. Null
     * is ignored.
     */
    void updatePlayIcon(Button miniPlayButton) {

        if (miniPlayButton != null) {
            if (isPaused()) {
                miniPlayButton.setBackgroundResource(R.drawable.playmini_selector);
            } else {
                miniPlayButton.setBackgroundResource(R.drawable.pausemini_selector);
            }
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    /**
     * Fades each non-null view from alpha 1 to 0 together over 500 ms, and FadeOutListener then
     * sets them GONE. A call made while another fade animates is dropped, not queued.
     */
    final void fadeOut(final Button miniPlayButton, final RelativeLayout topControls, final RelativeLayout bottomControls) {
        if (!animating) {
            AnimatorSet fadeOutSet = new AnimatorSet();
            if (miniPlayButton != null) {
                fadeOutSet.playTogether(ObjectAnimator.ofFloat(miniPlayButton, "alpha", 1.0F, 0.0F));
            }
            if (topControls != null) {
                fadeOutSet.playTogether(ObjectAnimator.ofFloat(topControls, "alpha", 1.0F, 0.0F));
            }
            if (bottomControls != null) {
                fadeOutSet.playTogether(ObjectAnimator.ofFloat(bottomControls, "alpha", 1.0F, 0.0F));
            }

            fadeOutSet.addListener(new FadeOutListener(this, miniPlayButton, topControls, bottomControls));
            fadeOutSet.setDuration(500).start();
        }
    }

    /**
     * Makes each non-null view VISIBLE, because a finished fade-out left it GONE, then fades it
     * from 0 to 1 over 500 ms. This happens only when no fade runs and the controls are marked
     * hidden.
     */
    final void fadeIn(final Button miniPlayButton, final RelativeLayout topControls, final RelativeLayout bottomControls, boolean stayVisible) {
        if (!animating) {
            if (!isControlsVisible()) {
                AnimatorSet fadeInSet = new AnimatorSet();

                if (miniPlayButton != null) {
                    miniPlayButton.setVisibility(View.VISIBLE);
                    fadeInSet.playTogether(ObjectAnimator.ofFloat(miniPlayButton, "alpha", 0, 1.0F));
                }
                if (topControls != null) {
                    topControls.setVisibility(View.VISIBLE);
                    fadeInSet.playTogether(ObjectAnimator.ofFloat(topControls, "alpha", 0, 1.0F));
                }
                if (bottomControls != null) {
                    bottomControls.setVisibility(View.VISIBLE);
                    fadeInSet.playTogether(ObjectAnimator.ofFloat(bottomControls, "alpha", 0, 1.0F));
                }
                fadeInSet.addListener(new FadeInListener(this, stayVisible, miniPlayButton, topControls, bottomControls));
                fadeInSet.setDuration(500).start();
            }
        }
    }

    final void fadeOutDelayed(final Button miniPlayButton, final RelativeLayout topControls, final RelativeLayout bottomControls) {
        // A new Handler on the calling thread's looper replaces the stored one. The fade-out runs
        // 1000 ms later and still yields if a fade is animating then.
        handler = new Handler();
        pendingTask = new FadeOutDelayedTask(this, miniPlayButton, topControls, bottomControls);
        handler.postDelayed(pendingTask, 1000L);
    }

    /**
     * Snaps a release near either end to that end: below 10% of the duration it seeks to 0, above
     * 90% to the duration, and otherwise it does nothing. For a duration of 10000, 800 goes to 0,
     * 9500 goes to 10000 and 5000 stays.
     */
    protected void snapSeek(int positionVal, int duration, SeekablePlayer player) {

        int newPos = -1;
        if (positionVal < (double) duration * .1) {
            newPos = 0;
        } else if (positionVal > (double) duration * .9) {
            newPos = duration;
        }
        if (newPos != -1) {
            seekPlayer(newPos, duration, true, player);
        }
    }

    /**
     * Only a committed seek to a new position moves playback: local playback goes through the
     * given player, and Chromecast through the cast controller, which keeps its play or pause
     * state.
     */
    protected void seekPlayer(int positionVal, int duration, boolean commit, SeekablePlayer player) {

        if (commit && position != positionVal) {
            switch (CastItApplication.getDeviceType()) {
                case DEVICE_TYPE_LOCAL:
                    if (player != null) {
                        try {
                            player.seekTo(positionVal);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case DEVICE_TYPE_CHROMECAST:
                    CastItApplication.getCastController().seek(positionVal, RemoteMediaPlayer.RESUME_STATE_UNCHANGED);
                    break;
            }
            // Updated for every committed new value, including device types that have no seek
            // branch above.
            position = positionVal;
        }
    }

    /**
     * Posts ButtonUpdateTask to the UI thread, which sets the main button's play or pause image
     * from isPaused and hands the mini button to updatePlayIcon; without an activity nothing is
     * posted.
     */
    protected void updateButtons(Button playPauseButton, Button miniPlayButton) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ButtonUpdateTask(this, playPauseButton, miniPlayButton));
        }
    }

    public void playMedia(CastMedia media) {
        if (media != null) {
            CastMediaManager.setCurrentMedia(media);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    protected void fadeOutSoon(Button miniPlayButton, RelativeLayout topControlsLayout, RelativeLayout bottomControlsLayout) {
        handler = new Handler();
        pendingTask = new FadeOutTask(this, miniPlayButton, topControlsLayout, bottomControlsLayout);
        // Posted with a 1 ms delay rather than run at once, so the fade starts on a later pass of
        // the handler's looper.
        handler.postDelayed(pendingTask, 1L);
    }

    protected void fadeInSoon(final Button miniPlayButton, final RelativeLayout topControls, final RelativeLayout bottomControls, boolean stayVisible) {
        handler = new Handler();
        pendingTask = new FadeInTask(this, miniPlayButton, topControls, bottomControls, stayVisible);
        handler.post(pendingTask);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
        } else {
            setFullscreen(false);
        }
    }

    protected void setFullscreen(boolean full) {
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            if (full) {
                // Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as
                // they were; the changed attributes take effect once written back below.
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            getActivity().getWindow().setAttributes(lp);
        }
    }

    protected void hideBar() {
        // Starts only when the bar is not already marked hidden and is currently VISIBLE; the bar
        // slides from its current offset up to -200 over 200 ms.
        if (!barHidden && getActivity() != null && ((CastItMain) getActivity()).topBar != null && ((CastItMain) getActivity()).topBar.getVisibility() == View.VISIBLE) {
            AnimatorSet animationSet = new AnimatorSet();
            Animator translate = ObjectAnimator.ofFloat(((CastItMain) getActivity()).topBar, "translationY",
                    ViewHelper.getTranslationY(((CastItMain) getActivity()).topBar), -200.0F);
            animationSet.playTogether(new Animator[]{translate});
            animationSet.addListener(new BarSlideOutListener(this));
            animationSet.setDuration(200).start();
        }
    }

    public void showBar() {
        // The bar must be marked hidden and be GONE; it is made VISIBLE first so the slide back to
        // offset 0 can be seen.
        if (barHidden && getActivity() != null && ((CastItMain) getActivity()).topBar != null && ((CastItMain) getActivity()).topBar.getVisibility() == View.GONE) {
            ((CastItMain) getActivity()).topBar.setVisibility(View.VISIBLE);
            AnimatorSet animationSet = new AnimatorSet();
            Animator translate = ObjectAnimator.ofFloat(((CastItMain) getActivity()).topBar, "translationY", ViewHelper.getTranslationY(((CastItMain) getActivity()).topBar), 0.0F);
            animationSet.playTogether(new Animator[]{translate});
            animationSet.addListener(new BarSlideInListener(this));
            animationSet.setDuration(200).start();
        }
    }

    protected void releasePlayer() {
        // The drawer is unlocked, if there is an activity, before PlayerManager is asked to hide
        // the player.
        if (getActivity() != null) {
            ((CastItMain) getActivity()).getNavigation().unlockDrawer();
        }
        PlayerManager.getInstance(getFragmentManager()).hidePlayer();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isBarHidden() {
        return barHidden;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }
}
