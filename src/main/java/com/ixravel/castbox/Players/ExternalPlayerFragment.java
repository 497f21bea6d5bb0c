/*
 * Fragment that controls a cast device from the phone through two views: a full player panel with
 * a ViewPager of media pages, and a mini player that the panel slides down to on a drag or a tap.
 * A page change in the pager reaches playAt, which sets CastMediaManager's current index and
 * restarts the scheduled progress update, and the progress listeners then fill the seek bars and
 * time labels. Play, pause, stop and seek calls check CastItApplication.getDeviceType and go
 * either to the Chromecast controller or to the UPnP manager. When a cast finishes, showFinished
 * calls refreshQueue, which picks the next index from the queue, shuffle and repeat flags. Most
 * view changes are wrapped in small Runnable classes and posted with runOnUiThread.
 */
package com.ixravel.castbox.Players;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.CustomPager;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.Fragments.ShowcaseFragment;
import com.ixravel.castbox.Interface.CustomSeekBar;
import com.ixravel.castbox.Interface.DeviceStatusListener;
import com.ixravel.castbox.NetworkUtils;
import com.ixravel.castbox.R;
import com.ixravel.castbox.RateUsDialog;
import com.ixravel.castbox.adapters.DepthPageTransformer;
import com.ixravel.castbox.playback.PlayerPagerAdapter;
import com.ixravel.castbox.playback.ProgressListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * The fragment is also the touch listener of playerContainer, which ViewSetupTask attaches, so
 * onTouch drives the panel drag.
 */
public class ExternalPlayerFragment extends PlayerControlsFragment implements View.OnTouchListener,
        DeviceStatusListener {

    private PlayerPagerAdapter pagerAdapter;
    RelativeLayout playerContainer;

    private CastMedia media;
    CustomPager pager;
    CheckBox shuffleCheckBox;
    CheckBox repeatCheckBox;
    private boolean repeatEnabled;
    private boolean shuffleEnabled;
    /**
     * Play order built by CastUtils.shuffledIndicesExcept from the list size and the current
     * index; shuffleIndex points at the last entry used, and -1 means no entry has been used yet.
     */
    private int[] shuffleOrder;
    private int shuffleIndex;

    ImageButton turnLeftButton;
    ImageButton turnRightButton;
    Button closeButton;
    Button openMiniButton;
    Button deviceButton;
    Button backButton;
    Button forwardButton;

    ProgressBar loadingBar;
    ProgressBar miniLoadingBar;
    private RelativeLayout miniContainer;
    private DeviceStatus deviceStatus;

    RateUsDialog rateDialog;

    /**
     * Index chosen by refreshQueue for the next item; -1 means there is nothing to play.
     */
    int targetIndex;

    protected ProgressListener updateListener;
    protected ProgressListener logListener;
    boolean musicMode;
    protected Button playButton;
    protected CustomSeekBar seekBar;
    protected TextView elapsedText;
    protected TextView remainingText;
    protected TextView titleText;
    protected TextView statusText;
    public View.OnClickListener queueListener;
    protected CheckBox queueCheckBox;
    protected boolean queueEnabled;
    protected Button miniPlayButton;
    protected CustomSeekBar miniSeekBar;
    protected TextView miniTitleText;
    protected String title = "";

    public ExternalPlayerFragment() {

        seeking = true;
        // Each new instance reports this screen name to the analytics tracker.
        CastItApplication.getGlobalTracker().setScreenName("Casting_Player");

        CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.h().build());
    }

    /**
     * One DeviceStatus object is registered with both the Chromecast controller and the UPnP
     * manager, so pausePlayback and resumePlayback read a single status whichever device is in
     * use.
     */
    private void setUpDeviceStatus() {
        deviceStatus = new DeviceStatus(this);
        CastItApplication.getCastController().addStatusListener(deviceStatus);
        CastItApplication.getCastManager().addStatusListener(deviceStatus);
    }

    /**
     * Previous is enabled only away from the first page, and next only away from the last. With
     * one page or no adapter, both are off; e.g. 5 pages at position 4 gives (true, false).
     */
    private void updateNavButtons() {
        if (pager != null && pager.getAdapter() != null) {
            int size = pager.getAdapter().getCount();
            int pos = pager.getCurrentItem();

            if (size > 1) {
                if (pos == 0) {
                    // first page
                    setPrevNextEnabled(false, true);
                } else if (pos == size - 1) {
                    // last page
                    setPrevNextEnabled(true, false);
                } else {
                    setPrevNextEnabled(true, true);
                }
            } else {
                setPrevNextEnabled(false, false);
            }
        } else {
            setPrevNextEnabled(false, false);
        }
    }

    /**
     * Turning shuffle on builds a new order and resets shuffleIndex to -1, so advanceQueue starts
     * from the first entry. Turning it off leaves the old order in place; it is rebuilt the next
     * time shuffle is turned on.
     */
    void toggleShuffle() {
        if (shuffleEnabled) {
            shuffleEnabled = false;
        } else {
            shuffleEnabled = true;

            shuffleIndex = -1;
            shuffleOrder = CastUtils.shuffledIndicesExcept(CastMediaManager.getMediaList().size(),
                    CastMediaManager.getCurrentIndex());
        }

        shuffleCheckBox.setChecked(shuffleEnabled);
    }

    void toggleRepeat() {
        if (repeatEnabled) {
            repeatEnabled = false;
        } else {
            repeatEnabled = true;

            // When repeat is turned on in queue mode, the shuffle order is rebuilt if shuffle is
            // on, and refreshQueue runs at once, which can switch the page straight away.
            if (queueEnabled) {
                if (shuffleEnabled) {
                    shuffleIndex = -1;
                    shuffleOrder = CastUtils.shuffledIndicesExcept(CastMediaManager.getMediaList()
                                    .size(),
                            CastMediaManager.getCurrentIndex());
                }
                refreshQueue();
            }

        }

        repeatCheckBox.setChecked(repeatEnabled);
    }

    /**
     * This only moves the pager. The pager's page listener then calls playAt, which changes the
     * media index and restarts the progress updates.
     */
    void playPrevious() {
        if (!locked) {
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                int pos = pager.getCurrentItem();

                if (pos > 0) {
                    pos--;
                    pager.setCurrentItem(pos);
                    updateNavButtons();
                }
            }
        }
    }

    /**
     * Like playPrevious, this only moves the pager, and playAt does the rest through the page
     * listener.
     */
    void playNext() {
        if (!locked) {
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                int pos = pager.getCurrentItem();

                if (pos < pager.getAdapter().getCount()) {
                    pos++;
                    pager.setCurrentItem(pos);
                    updateNavButtons();
                }
            }
        }
    }

    /**
     * Steps back 30000 on the seek bar's scale and stops at 0; e.g. 45000 becomes 15000, and 20000
     * becomes 0.
     */
    final void seekBack() {
        int currentPos = seekBar.getProgress();

        if (currentPos > 30000) {
            currentPos = currentPos - 30000;
        } else {
            currentPos = 0;
        }

        seekPlayer(currentPos, seekBar.getMax(), true, null);

        // For UPnP, the position field is also sent to the cast manager after seekPlayer has run.
        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_UPNP)
            CastItApplication.getCastManager().seekTo(position);
    }

    /**
     * Steps forward 30000 but stops at max minus 1; e.g. with max 100000 and progress 80000,
     * maxPos is 99999, and 80000 is not below 69999, so the new value is 99999.
     */
    final void seekForward() {
        int currentPos = seekBar.getProgress();
        int maxPos = seekBar.getMax() - 1;

        if (currentPos < maxPos - 30000) {
            currentPos = currentPos + 30000;
        } else {
            currentPos = maxPos;
        }

        seekPlayer(currentPos, seekBar.getMax(), true, null);

        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_UPNP)
            CastItApplication.getCastManager().seekTo(position);
    }

    /**
     * Picks the next index in list order. Past the end it wraps to 0 when repeat is on and
     * otherwise stays on the last item; e.g. with 5 items at index 4, the result is 0 with repeat
     * and 4 without.
     */
    private void advanceIndex() {
        targetIndex = CastMediaManager.getCurrentIndex() + 1;
        if (targetIndex >= CastMediaManager.getMediaList().size()) {
            if (repeatEnabled) {
                targetIndex = 0;
            } else {
                targetIndex = CastMediaManager.getMediaList().size() - 1;
            }
        }
    }

    /**
     * In shuffle mode, targetIndex becomes -1 once the order is used up, which refreshQueue treats
     * as nothing to play. With repeat on, a fresh order is built and, unless it is empty (a single
     * item), refreshQueue is called again, which re-enters this method.
     */
    private void advanceQueue() {
        if (shuffleEnabled) {
            // Because shuffleIndex starts at -1, the first call after a rebuild reads
            // shuffleOrder[0].
            shuffleIndex++;
            if (shuffleIndex < shuffleOrder.length) {
                targetIndex = shuffleOrder[shuffleIndex];
            } else {
                targetIndex = -1;

                if (repeatEnabled) {
                    shuffleIndex = -1;
                    shuffleOrder = CastUtils.shuffledIndicesExcept(CastMediaManager.getMediaList()
                                    .size(),
                            CastMediaManager.getCurrentIndex());
                    if (shuffleOrder.length > 0)
                        refreshQueue();
                }
            }
        } else {
            advanceIndex();
        }
    }

    private void hideMiniPlayer() {
        if (miniContainer != null) {
            miniContainer.setVisibility(View.GONE);
        }
    }

    private void showMiniPlayer() {
        if (miniContainer != null) {
            miniContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The mini position is 76% of the screen height minus the activity's ad height; e.g. a screen
     * 2000 high with an ad 100 high gives 1420.
     */
    private void computeMiniOffset() {
        miniTranslationY = CastUtils.getScreenSize().y*0.76f
                - ((CastItMain) getActivity()).getAdHeight();
    }

    /**
     * A drag of at least 100 downward while expanded (bar hidden) collapses the panel, and a drag
     * of at least 100 upward while collapsed expands it. Any shorter drag snaps the panel back to
     * its resting place.
     */
    private void settleDrag() {

        if (isBarHidden() && dragDistance >= 100) {
            slideToMini();
        } else if (!isBarHidden() && dragDistance <= -100) {
            slideUp();
        } else {
            snapBack();
        }
    }

    /**
     * Closes the navigation drawer, shows the mini player, animates the container down to
     * miniTranslationY over 100 ms, and then shows the bar. A shown bar is the state that means
     * the panel is collapsed.
     */
    private void slideToMini() {
        if (!locked && isBarHidden()) {

            if (getActivity() != null && ((CastItMain) getActivity()).getNavigation() != null) {
                ((CastItMain) getActivity()).getNavigation().close();
            }

            showMiniPlayer();

            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] animForward = new Animator[1];

            animForward[0] = ObjectAnimator.ofFloat(playerContainer, "translationY",
                    ViewHelper.getTranslationY(playerContainer), miniTranslationY);

            animatorSet.playTogether(animForward);

            animatorSet.addListener(new PositionAnimListener(this));
            animatorSet.setDuration(100).start();

            showBar();

        }
    }

    /**
     * The reverse of slideToMini: it hides the mini player, animates the container back to 0 over
     * 200 ms, and hides the bar.
     */
    private void slideUp() {
        if (!isBarHidden() && !locked) {
            hideMiniPlayer();

            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] animForward = new Animator[1];

            animForward[0] = ObjectAnimator.ofFloat(playerContainer, "translationY",
                    ViewHelper.getTranslationY(playerContainer), 0);

            animatorSet.playTogether(animForward);

            animatorSet.addListener(new FadeAnimListener(this));
            animatorSet.setDuration(200).start();

            hideBar();
        }
    }

    /**
     * The resting place is 0 when expanded (bar hidden) and miniTranslationY when collapsed.
     */
    private void snapBack() {
        if (!locked) {
            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] animForward = new Animator[1];


            float endPosition = 0;
            if (isBarHidden()) {
                endPosition = 0;
            } else {
                endPosition = miniTranslationY;
            }
            animForward[0] = ObjectAnimator.ofFloat(playerContainer, "translationY",
                    ViewHelper.getTranslationY(playerContainer), endPosition);

            animatorSet.playTogether(animForward);

            animatorSet.addListener(new VolumeAnimationListener(this, endPosition));
            animatorSet.setDuration(100).start();
        }
    }

    /**
     * touchStartY is the raw Y at finger down, and lastTouchY is the last offset that dragBy
     * accepted.
     */
    private float touchStartY = 0;
    private float lastTouchY = 0;
    float startTranslationY = 0;
    /**
     * Sum of the accepted steps, which settleDrag compares against plus or minus 100 and onTouch
     * resets on release.
     */
    private float dragDistance = 0;
    private float dragDelta = 0;
    /**
     * Translation of the collapsed panel; drags keep the container between 0 and this value.
     */
    float miniTranslationY = 0;

    /**
     * While true, drags, slides, snaps and previous/next requests are ignored.
     */
    boolean locked = false;

    /**
     * delta is the offset from the finger-down point, so each step is its change since the last
     * accepted call; e.g. offsets 10 and then 25 move the container by 10 and then by 15.
     */
    private void dragBy(float delta) {
        dragDelta = (delta - lastTouchY);

        // A step toward an end the container has already reached is dropped whole, and lastTouchY
        // is left unchanged, so the next step is measured from the last accepted offset.
        if ((dragDelta < 0 && ViewHelper.getTranslationY(playerContainer) <= 0)
                || (dragDelta > 0 && ViewHelper.getTranslationY(playerContainer) >= miniTranslationY)) {
            return;
        }

        dragDistance += dragDelta;

        ViewHelper.setTranslationY(playerContainer, startTranslationY + dragDelta);

        startTranslationY = ViewHelper.getTranslationY(playerContainer);
        lastTouchY = delta;
    }

    /**
     * updateRunnable is never assigned in this class, and startProgressUpdates does nothing while
     * it is null.
     */
    private Handler updateHandler = new Handler();
    public Runnable updateRunnable;

    /**
     * Removing the pending callbacks first leaves at most one scheduled update after the restart.
     */
    void playAt(int pos) {
        updateHandler.removeCallbacks(updateRunnable);
        CastMediaManager.setCurrentIndex(pos);
        updateNavButtons();
        startProgressUpdates();
    }

    /**
     * Skipped when the fragment has no activity.
     */
    private void setPrevNextEnabled(final boolean prevEnabled, final boolean nextEnabled) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ControlsEnabledTask(this, prevEnabled, nextEnabled));
        }
    }

    /**
     * The page count is the media list size at this moment, and the pager opens on the current
     * index.
     */
    private void initPager() {
        pager.setOffscreenPageLimit(1);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setOnPageChangeListener(new PagePositionListener(this));
        pagerAdapter = new PlayerPagerAdapter(getActivity().getSupportFragmentManager(),
                CastMediaManager.getMediaList().size());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(CastMediaManager.getCurrentIndex());
        updateNavButtons();
    }

    @Override
    public void showStatus(String status) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new SetTextRunnable(this, status));
        }
    }

    protected void setLoading(final boolean loading) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new LoadingVisibilityTask(this, loading));
        }
    }

    protected void setButtonsEnabled(final boolean queueBoxEnabled, final boolean repeatBoxEnabled,
                                     final boolean backEnabled,
                                     final boolean forwardEnabled) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ButtonsEnabledTask(this, queueBoxEnabled, repeatBoxEnabled,
                    backEnabled, forwardEnabled));
        }
    }

    /**
     * Turns every control off while loading; showCasting turns them back on.
     */
    @Override
    public void showLoading() {
        setLoading(true);
        setPrevNextEnabled(false, false);
        setButtonsEnabled(false, false, false, false);
    }

    /**
     * Counts one cast before the rate-dialog check runs.
     */
    @Override
    public void showCasting() {
        setLoading(false);
        setButtonsEnabled(true, true, true, true);
        updateNavButtons();
        CastItApplication.incrementCastCount();

        showRateDialog();
    }

    @Override
    public void playMedia(CastMedia media) {
        super.playMedia(media);
        // When a data connection isn't allowed, the device picker is shown after the base-class
        // call.
        if (!NetworkUtils.isDataConnectionAllowed() && getActivity() != null) {
            ((CastItMain) getActivity()).getDevicePicker().show();
        }
    }

    public void setMedia(CastMedia pendingMedia) {
        this.media = pendingMedia;

    }

    @Override
    public void stop() {
        super.stop();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Always returns true, so the container consumes the whole gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if( !locked)
                    touchStartY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!locked) {
                    dragBy(event.getRawY() - touchStartY);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lastTouchY to 0 makes the next drag measure its first step from its
                // own start.
                lastTouchY = 0;
                if (!locked) {
                    settleDrag();
                }

                //detect click
                if(event.getRawY() -touchStartY == 0){
                    togglePanel();
                }
                dragDistance = 0;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Requires three or more app opens, a reached cast limit and an app not yet rated, and skips
     * when the stored dialog is still showing.
     */
    protected void showRateDialog() {

        if (CastItApplication.getAppOpenCount() >= 3
                && CastItApplication.isCastLimitReached()
                && !CastItApplication.isRated()) {

            if (rateDialog != null && rateDialog.isShowing()) {
                return;
            }

            if (getActivity() != null)
                getActivity().runOnUiThread(new ShowDialogTask(this));

        }

    }

    /**
     * Runs only while paused and afterwards clears the paused flag.
     */
    protected void resumePlayback() {

        // Also skipped while the device status says a stream is loading.
        if (isPaused() &&
                deviceStatus.getStatus() != DeviceStatus.DEVICE_MESSAGES.STREAM_LOADING) {

            switch (CastItApplication.getDeviceType()) {
                // Chromecast resumes by seeking to the saved position with the play state; UPnP
                // gets play and then a seek to that position.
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
            updateButtons(playButton, miniPlayButton);

        }
    }

    /**
     * Chromecast is marked paused only if its controller reports connected, while UPnP is always
     * marked. The buttons are refreshed in every case that passes the first check.
     */
    protected void pausePlayback() {

        if (!isPaused() && deviceStatus.getStatus() != DeviceStatus.DEVICE_MESSAGES.STREAM_LOADING) {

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

            updateButtons(playButton, miniPlayButton);

        }
    }

    /**
     * Resets the seek bars and the paused flag, then stops the current device; Chromecast is
     * stopped only when connected.
     */
    protected void stopPlayback() {

        if (seekBar != null) {
            seekBar.setMax(0);
            seekBar.setProgress(0);
        }
        if (seekBar != null) {
            miniSeekBar.setMax(0);
            miniSeekBar.setProgress(0);
        }

        setPaused(false);
        updateButtons(playButton, miniPlayButton);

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

    /**
     * Both progress listeners return early once updateListener is null, which onDestroy sets.
     */
    protected void createProgressListener() {
        updateListener = new ProgressUiListener(this);
    }

    protected void createLogListener() {
        logListener = new ProgressLogListener(this);
    }

    /**
     * Refreshes the media on the UI thread and schedules updateRunnable 1000 ms later.
     */
    protected void startProgressUpdates() {

        if (updateRunnable != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new RefreshMediaTask(this));
            }
            updateHandler.postDelayed(updateRunnable, 1000);
        }
    }

    /**
     * Forces portrait orientation on every configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views and builds the pager, then starts expanded with the bar and the mini player
     * hidden. It computes the mini offset and registers device status. Most click listeners are
     * attached 500 ms later by ViewSetupTask.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.player_external, container, false);

        elapsedText = (TextView) view.findViewById(R.id.video_elapsed_time);
        remainingText = (TextView) view.findViewById(R.id.video_left_time);
        titleText = (TextView) view.findViewById(R.id.videoplayer_meta_title);
        miniTitleText = (TextView) view.findViewById(R.id.name_mini);
        statusText = (TextView) view.findViewById(R.id.videoplayer_meta_status);

        seekBar = (CustomSeekBar) view.findViewById(R.id.videoSeekBar);
        seekBar.setOnSeekBarChangeListener(seekListener);

        miniSeekBar = (CustomSeekBar) view.findViewById(R.id.seekbar_mini);
        miniSeekBar.setOnSeekBarChangeListener(seekListener);

        playButton = (Button) view.findViewById(R.id.player_external_play_button);

        miniPlayButton = (Button) view.findViewById(R.id.play_mini);

        playerContainer = (RelativeLayout) view.findViewById(R.id.player_external_container);

        miniContainer = (RelativeLayout) view.findViewById(R.id.player_mini_container);

        closeButton = (Button) view.findViewById(R.id.videoplayer_meta_close);

        openMiniButton = (Button) view.findViewById(R.id.open_player_mini);

        deviceButton = (Button) view.findViewById(R.id.videoplayer_meta_device);

        pager = (CustomPager) view.findViewById(R.id.player_external_pager);

        loadingBar = (ProgressBar) view.findViewById(R.id.videoLoadingBar);

        miniLoadingBar = (ProgressBar) view.findViewById(R.id.loadingbar_mini);

        turnLeftButton = (ImageButton) view.findViewById(R.id.player_external_turn_left);

        turnRightButton = (ImageButton) view.findViewById(R.id.player_external_turn_right);

        backButton = (Button) view.findViewById(R.id.back_btn);

        forwardButton = (Button) view.findViewById(R.id.forward_btn);

        shuffleCheckBox = (CheckBox) view.findViewById(R.id.shuffle_btn);
        shuffleCheckBox.setOnClickListener(shuffleListener);

        repeatCheckBox = (CheckBox) view.findViewById(R.id.repeat_btn);

        initPager();

        hideBar();
        hideMiniPlayer();

        computeMiniOffset();


        setUpDeviceStatus();

        loadingBar.setClickable(false);
        miniLoadingBar.setClickable(false);
        // Shuffle stays disabled until toggleQueueMode turns queue mode on.
        shuffleCheckBox.setEnabled(false);

        controlsLocked = false;
        if (remainingText != null) {
            remainingText.setText("");
        }

        if (elapsedText != null) {
            elapsedText.setText("");
        }

        rateDialog = null;

        new Handler().postDelayed(new ViewSetupTask(this), 500);

        return view;
    }

    /**
     * Nulling updateListener makes both progress listeners ignore later callbacks. Page fragments
     * that are still visible get onDestroy called directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && ((CastItMain) getActivity()).getNavigation() != null) {
            ((CastItMain) getActivity()).getNavigation().close();
        }
        if (seekBar != null) {
            seekBar.setMax(0);
            seekBar.setProgress(0);
        }
        if (miniSeekBar != null) {
            miniSeekBar.setMax(0);
            miniSeekBar.setProgress(0);
        }

        this.updateListener = null;
        seekBar = null;
        miniSeekBar = null;
        if (pagerAdapter != null) {
            for (int i = 0, L = pagerAdapter.getCount(); i < L; i++) {
                ShowcaseFragment sf = pagerAdapter.getFragment(i);
                if (sf != null && sf.isVisible()) {
                    sf.onDestroy();
                }
            }
            pagerAdapter = null;
        }
        if (pager != null) {
            pager.destroyDrawingCache();
            pager = null;
        }
    }

    public CastMedia getMedia() {
        return media;
    }

    /**
     * Leaving queue mode also turns shuffle off. The shuffle box ends up enabled only when queue
     * mode is on.
     */
    protected void toggleQueueMode() {
        if (queueEnabled) {
            queueEnabled = false;
            if (shuffleEnabled) {
                shuffleEnabled = false;
                shuffleCheckBox.setChecked(shuffleEnabled);
            }
        } else {
            queueEnabled = true;
        }

        queueCheckBox.setChecked(queueEnabled);
        shuffleCheckBox.setEnabled(queueEnabled);
    }

    /**
     * In queue mode, advanceQueue picks the index. Without queue mode but with repeat on, the
     * current index is replayed and playPending is set. Otherwise targetIndex stays -1 and no
     * PageSwitchTask is posted. The task receives the index held before the advance.
     */
    protected void refreshQueue() {
        targetIndex = -1;
        int pos = CastMediaManager.getCurrentIndex();

        if (queueEnabled) {
            advanceQueue();
        } else if (!queueEnabled && repeatEnabled) {
            targetIndex = pos;
            playPending = true;
        }

        if (targetIndex != -1 && pager != null && getActivity() != null) {
            getActivity().runOnUiThread(new PageSwitchTask(this, pos));
        }
    }

    /**
     * When expanded (bar hidden), this collapses to the mini player; otherwise it expands.
     */
    public void togglePanel() {
        if (!isBarHidden()) {
            slideUp();
        } else {
            slideToMini();
        }
    }

    /**
     * On finish, both nav directions are enabled, the back and forward buttons are disabled, and
     * the queue advances.
     */
    @Override
    public void showFinished() {
        setPrevNextEnabled(true, true);
        setButtonsEnabled(true, true, false, false);
        setPaused(true);
        updateButtons(playButton, miniPlayButton);
        playlistMode = true;
        refreshQueue();
    }

    /**
     * Set by refreshQueue when it replays the current item with repeat on and queue mode off.
     */
    boolean playPending = false;


    /**
     * Shared by the open and close buttons in ViewSetupTask.
     */
    View.OnClickListener openPlayerListener = new TogglePanelListener(this);




    View.OnClickListener containerClickListener = new NoopClickListener(this);

    View.OnClickListener turnLeftListener = new ResumeClickListener(this);

    View.OnClickListener turnRightListener = new RefreshClickListener(this);

    View.OnClickListener backListener = new NextClickListener(this);

    View.OnClickListener forwardListener = new PreviousClickListener(this);

    private View.OnClickListener shuffleListener = new StopClickListener(this);

    View.OnClickListener repeatListener = new DeviceClickListener(this);

    /**
     * Shared by both the full and mini seek bars.
     */
    protected SeekBar.OnSeekBarChangeListener seekListener =new CastSeekBarListener(this);
}
