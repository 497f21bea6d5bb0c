package com.ixravel.castbox.Players;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.R;

/**
 * Player for video sent to a Chromecast or UPnP device; each load starts a worker thread for the
 * selected device type.
 */
public class VideoPlayerFragment extends ExternalPlayerFragment {

    private Thread castThread;
    private Runnable videoCastTask = new VideoCastRunnable(this);
    private Runnable upnpCastTask = new UpnpVideoCastRunnable(this);

    public VideoPlayerFragment() {
        // Stays true until a cast task has loaded media and cleared it.
        playlistMode = true;
    }

    /**
     * Installs the click listener for the queue checkbox.
     */
    private void initClickListener() {
        // Must be set before onCreateView binds it to queueCheckBox.
        queueListener = new CastClickListener(this);
    }

    /**
     * Teardown called from onDestroy: runs the pause and stop hooks, unless another video player
     * has taken this one's place and already drives the device, then drops the thread and both
     * tasks.
     */
    private void cleanUp() {
        PlayerControlsFragment next = PlayerManager.getInstance(getFragmentManager()).getCurrentPlayer();
        if (next == this || !(next instanceof VideoPlayerFragment)) {
            pause();
            stop();
        }
        castThread = null;
        // Once these are null, a later loadMedia would build a thread with no task.
        videoCastTask = null;
        upnpCastTask = null;
    }

    private void initUpdateRunnable() {
        // Replaces updateRunnable so updates replay the current list item on this fragment.
        updateRunnable = new PlayCurrentRunnable(this);
    }

    /**
     * Stores and publishes the media, shows its title, and starts the cast thread for the current
     * device type.
     */
    private void loadMedia(final CastMedia castMedia) {
        setMedia(castMedia);
        CastMediaManager.setCurrentMedia(castMedia);
        // Reset before the worker thread loads media.
        setPaused(false);
        // Null media still reaches the cast branch; only the title update is skipped.
        if (castMedia != null) {
            title = castMedia.getTitle();
            titleText.setText(title);
            miniTitleText.setText(title);
        }
        switch (CastItApplication.getDeviceType()) {
            case DEVICE_TYPE_CHROMECAST:
                // A Thread can only be started once, so every load makes a new one around the same
                // task.
                castThread = new Thread(videoCastTask);
                startChromecast(castMedia);
                break;
            case DEVICE_TYPE_UPNP:
                castThread = new Thread(upnpCastTask);
                startUpnpCast(castMedia);
                break;
            // Any other device type starts nothing.
            default:
                break;
        }
    }

    private void startUpnpCast(final CastMedia castMedia) {
        // The thread starts only when the application server exists; otherwise it is built but
        // never run.
        if (CastItApplication.getServer() != null) {
            castThread.start();
        }
    }

    private void startChromecast(final CastMedia castMedia) {
        if (CastItApplication.getServer() != null) {
            castThread.start();
        }
    }

    @Override
    public void playMedia(CastMedia media) {
        super.playMedia(media);
        loadMedia(media);
    }

    @Override
    public void pause() {
        super.pause();
        pausePlayback();
    }

    @Override
    public void resume() {
        super.resume();
        resumePlayback();
    }

    @Override
    public void stop() {
        super.stop();
        stopPlayback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        playButton.setOnClickListener(playPauseListener);
        miniPlayButton.setOnClickListener(playPauseListener);
        initUpdateRunnable();
        initClickListener();
        queueCheckBox = (CheckBox) rootView.findViewById(R.id.next_btn);
        queueCheckBox.setOnClickListener(queueListener);
        setButtonsEnabled(true, true, false, false);
        createProgressListener();
        createLogListener();
        // Registers this fragment's listeners on the application-wide controller and manager,
        // replacing any earlier ones.
        CastItApplication.getCastController().setListener(updateListener);
        CastItApplication.getCastManager().setProgressListener(logListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanUp();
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

}
