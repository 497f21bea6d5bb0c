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
 * Music player for an external cast device; playback runs on a background thread whose task
 * depends on the device type.
 */
public class CastPlayerFragment extends ExternalPlayerFragment{

	private Thread playbackThread;
	private Runnable localTask = new MusicCastRunnable(this);
	private Runnable castTask = new CastMusicTask(this);
	
	public CastPlayerFragment() {
		// The listeners are registered from the constructor, before any view exists, so updates
		// can arrive before onCreateView has run.
		super();
		musicMode = true;
		createProgressListener();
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
		
		// Sets updateRunnable to a TrackLoadTask.
		initUpdateRunnable();
		// Installs the ControlClickListener used by the queue checkbox below.
		setUpDeviceStatus();
		queueCheckBox = (CheckBox) view.findViewById(R.id.next_btn);
		queueCheckBox.setOnClickListener(clickListener);
		
		setButtonsEnabled(true, true, false, false);
		
		return view;
	}
	
	private void setUpDeviceStatus() {
		clickListener = new ControlClickListener(this);
	}
	
	
	/**
	 * Called from onDestroy; drops the thread and its tasks so they can be collected.
	 */
	private void updateNavButtons() {
		playbackThread = null;
		
		localTask = null;
		castTask = null;
	}
	
	private void initUpdateRunnable() {
		updateRunnable = new TrackLoadTask(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		updateNavButtons();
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

	
	private void playMedia2(CastMedia media) {

		setMedia(media);
		CastMediaManager.setCurrentMedia(media);
		setPlaying(false);
		updateButtons(playButton, miniPlayButton);
		
		// The title comes from the remote path, not from media.getTitle().
		title = media.getRemotePath();
		
		titleText.setText(title);
		miniTitleText.setText(title);
		

		// Chromecast runs the local task and UPnP runs the cast task; any other device type starts
		// no playback.
		switch (CastItApplication.getDeviceType()) {
		case DEVICE_TYPE_CHROMECAST:
			playbackThread = new Thread(localTask);
			startLocalPlayback(media);
			break;
		case DEVICE_TYPE_UPNP:
			playbackThread = new Thread(castTask);
			startCastPlayback(media);
			break;
		default:
			break;
		}
	}
	
	private void startCastPlayback(CastMedia media) {
		// The thread starts only while a server exists; otherwise the Thread object is created but
		// never started.
		if (CastItApplication.getServer() != null) {
			playbackThread.start();
		}
	}
	
	private void startLocalPlayback(CastMedia media) {
		if (CastItApplication.getServer() != null) {
			playbackThread.start();
		}
	}
	
	@Override
	public void playMedia(CastMedia media) {
		super.playMedia(media);
		playMedia2(media);
	}
	
	@Override
	public void onPlay() {
		super.onPlay();
		pausePlayback();
	}
	
	@Override
	public void onPause2() {
		super.onPause2();
		resumePlayback();
	}
	
	@Override
	public void onReady() {
		super.onReady();
		stopPlayback();
	}
}
