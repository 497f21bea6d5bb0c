/*
 * Player fragment for music sent to a cast device. The constructor turns on music mode and
 * registers the shared update listener with the application's cast controller and cast manager.
 * playMedia records the item as current, updates the play buttons and titles, and picks a runnable
 * by device type. That runnable starts on a new thread only when the application server exists.
 * pause, resume and stop call the base class first and then its playback helpers.
 */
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

public class CastPlayerFragment extends ExternalPlayerFragment{

	private Thread playbackThread;
	/**
	 * Both tasks are built once per fragment. loadMedia wraps whichever one fits in a fresh Thread
	 * on each call, because a Thread can be started only once.
	 */
	private Runnable musicCastTask = new MusicCastRunnable(this);
	private Runnable upnpCastTask = new CastMusicTask(this);
	
	public CastPlayerFragment() {
		super();
		musicMode = true;
		createProgressListener();
		// Both registrations happen at construction, before any view exists.
		CastItApplication.getCastController().setListener(updateListener);
		CastItApplication.getCastManager().setProgressListener(updateListener);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		playButton.setOnClickListener(playPauseListener);
		miniPlayButton.setOnClickListener(playPauseListener);
		
		initUpdateRunnable();
		initClickListener();
		// The check box is looked up in the view returned by super.onCreateView, and queueListener
		// must already exist, which is why initClickListener runs just above.
		queueCheckBox = (CheckBox) view.findViewById(R.id.next_btn);
		queueCheckBox.setOnClickListener(queueListener);
		
		setButtonsEnabled(true, true, false, false);
		
		return view;
	}
	
	private void initClickListener() {
		queueListener = new ControlClickListener(this);
	}
	
	
	private void cleanUp() {
		playbackThread = null;
		
		musicCastTask = null;
		upnpCastTask = null;
	}
	
	private void initUpdateRunnable() {
		updateRunnable = new TrackLoadTask(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the references are cleared, so a thread that was already started keeps running.
		cleanUp();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public void onResume () {
		super.onResume();
		
	}
	
	@Override
	public void onStop () {
		super.onStop();
		
	}

	
	private void loadMedia(CastMedia media) {

		setMedia(media);
		CastMediaManager.setCurrentMedia(media);
		setPaused(false);
		updateButtons(playButton, miniPlayButton);
		
		// The title comes from the display title, not from media.getTitle().
		title = media.getDisplayTitle();
		
		titleText.setText(title);
		miniTitleText.setText(title);
		

		// Chromecast runs musicCastTask and UPnP runs upnpCastTask; any other device type starts
		// no playback.
		switch (CastItApplication.getDeviceType()) {
		case DEVICE_TYPE_CHROMECAST:
			playbackThread = new Thread(musicCastTask);
			startChromecast(media);
			break;
		case DEVICE_TYPE_UPNP:
			playbackThread = new Thread(upnpCastTask);
			startUpnpCast(media);
			break;
		default:
			break;
		}
	}
	
	private void startUpnpCast(CastMedia media) {
		// With no server, the thread is created but never started, so nothing plays.
		if (CastItApplication.getServer() != null) {
			playbackThread.start();
		}
	}
	
	private void startChromecast(CastMedia media) {
		if (CastItApplication.getServer() != null) {
			playbackThread.start();
		}
	}
	
	@Override
	public void playMedia(CastMedia media) {
		// The base class handles the media first, and loadMedia then does the cast-specific work.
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
}
