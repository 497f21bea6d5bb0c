/*
 * Plays photos as a slideshow on a UPnP or Chromecast device. Each play sets the current media and
 * starts a thread that builds the photo descriptor and sends it. Once the cast shows and the queue
 * is on, a countdown of about six seconds runs on both seek bars and then refreshes the queue. The
 * helper runnables and listeners in this package read and change this fragment's fields directly.
 */
package com.ixravel.castbox.Players;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.R;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;

import java.io.File;
import java.util.Timer;

public class SlideshowFragment extends ExternalPlayerFragment {

	/**
	 * Each play wraps one of these runnables in a new thread, chosen by device type.
	 */
	private Runnable chromecastRunnable = new ChromecastPhotoRunnable(this);
	private Runnable upnpRunnable = new UpnpPhotoRunnable(this);
	/**
	 * Posted to countdownHandler to start a countdown, and removed from it when the countdown is
	 * hidden.
	 */
	Runnable progressRunnable = new ProgressStarter(this);
	private Thread playbackThread;
	/**
	 * Timer of the current countdown. It is replaced on each start and cancelled on each hide.
	 */
	Timer timer;

	/**
	 * True while a countdown is meant to run. showCasting starts a countdown only when this is
	 * false.
	 */
	boolean countdownStarted = false;
	/**
	 * Stays true until a photo descriptor has been built and sent to a device.
	 */
	boolean castPending;
	/**
	 * Countdown progress from 0 to 6000 in steps of 50, shared by both bars and the tick task.
	 */
	int progress=0;
	Handler countdownHandler = new Handler();

	public SlideshowFragment(){
		super();
		castPending = true;
	}

	private void cleanUp() {
		stop();
		hideCountdown();
		playbackThread = null;
		chromecastRunnable = null;
		upnpRunnable = null;
	}

	private void initUpdateRunnable(){
		updateRunnable = new QueueAdvanceRunnable(this);
	}

	private void initClickListener(){
		queueListener = new NextClickListener2(this);
	}

	/**
	 * Hides first so that a running timer and any queued start are cleared, then posts a fresh
	 * start from the UI thread.
	 */
	final void restartCountdown(){
		hideCountdown();
		if(getActivity()!=null) {
            getActivity().runOnUiThread(new ShowSeekBarsRunnable(this));
        }
	}

	/**
	 * Does nothing when the fragment is not attached to an activity.
	 */
	final void hideCountdown(){
		if(getActivity()!=null) {
            getActivity().runOnUiThread(new HideSeekBarsRunnable(this));
        }
	}

	/**
	 * Builds the cast descriptor for the current photo. A non-empty remote URL means the image is
	 * downloaded first, and a "png" content type means it is saved first. Either way the local
	 * file goes to the front of the file list. Returns null when that file is null.
	 */
	final com.google.android.gms.cast.MediaInfo buildPhotoInfo() {
		com.google.android.gms.cast.MediaInfo mediaInfo=null;
		CastMedia media = getMedia();
		if(!media.getRemoteUrl().contentEquals("")){
			File f = downloadThumbnail(media);
			if(f!=null){
				CastMediaManager.getFileList().add(0,f);
				// The copy keeps the original id but is typed as a JPEG photo, and both its local
				// path and file path are the saved file's URI.
				CastMedia m = new CastMedia(media.getId(), f.getName(), MEDIA_TYPE.PHOTO, "image/jpeg", "");
				m.setLocalPath(f.toURI().toString());
				m.setFilePath(f.toURI().toString());
				mediaInfo = buildCast(MEDIA_TYPE.PHOTO, m);

			}
		}
		else{
			if(media.getContentType().contains("png")) {
				File f = saveThumbnail(media);
				if (f != null) {
					CastMediaManager.getFileList().add(0, f);
					CastMedia m = new CastMedia(media.getId(), f.getName(), MEDIA_TYPE.PHOTO, "image/jpeg", "");
					m.setLocalPath(f.toURI().toString());
					m.setFilePath(f.toURI().toString());
					mediaInfo = buildCast(MEDIA_TYPE.PHOTO, m);
				}
			}
			else{
				// Local photos that are not PNG are cast as they are, without a copy.
				mediaInfo = buildCast(MEDIA_TYPE.PHOTO, media);
			}
		}
		return mediaInfo;
	}

	/**
	 * Sets the media as current, marks it unpaused and shows its title. It then starts a playback
	 * thread chosen by device type. Any other device type starts nothing.
	 */
	private void loadMedia(CastMedia media){
		setMedia(media);
		CastMediaManager.setCurrentMedia(media);
		setPaused(false);
		updateButtons(playButton, miniPlayButton);
		if(media!=null){
			title = media.getTitle();
			titleText.setText(title);
			miniTitleText.setText(title);
		}
		switch(CastItApplication.getDeviceType()){
		case DEVICE_TYPE_UPNP:
			playbackThread = new Thread(upnpRunnable);
			startUpnpThread(media);
			break;
		case DEVICE_TYPE_CHROMECAST:
			playbackThread = new Thread(chromecastRunnable);
			startChromecastThread(media);
			break;
		default:
			break;
		}
	}

	/**
	 * The thread starts only when the application has a server. Otherwise it is created but never
	 * started.
	 */
	private void startUpnpThread(CastMedia media){
		if(CastItApplication.getServer()!=null)
			playbackThread.start();
	}

	private void startChromecastThread(CastMedia media){
		if(CastItApplication.getServer()!=null)
			playbackThread.start();
	}

	@Override
	public void showLoading(){
		setLoading(true);
	}

	@Override
	public void showCasting(){
		setLoading(false);
		setButtonsEnabled(true,true,false,false);
		// A countdown is restarted only when queueing is on and none has begun yet.
		if(queueEnabled && !countdownStarted){
			countdownStarted=false;
			restartCountdown();
		}
		CastItApplication.incrementCastCount();
		showRateDialog();
	}

	@Override
	public void showFinished(){ }

	@Override
	public void playMedia(CastMedia media){
		super.playMedia(media);
		loadMedia(media);
	}

	@Override
	public void pause(){
		super.pause();
	}

	@Override
	public void resume(){
		super.resume();
	}

	@Override
	public void stop(){
		super.stop();
		stopPlayback();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Photos have no play or pause, so the play buttons and the time texts are hidden.
		playButton.setVisibility(View.INVISIBLE);
		miniPlayButton.setVisibility(View.INVISIBLE);
		initUpdateRunnable();
		elapsedText.setVisibility(View.INVISIBLE);
		remainingText.setVisibility(View.INVISIBLE);
		initClickListener();
		queueCheckBox = (CheckBox) v.findViewById(R.id.next_btn);
		queueCheckBox.setOnClickListener(queueListener);
		setButtonsEnabled(true, true, false, false);
		// The bars only display the countdown: their change listeners are removed and their touch
		// listeners swallow input.
		seekBar.setClickable(false);
		miniSeekBar.setClickable(false);
		// The thumb stays hidden until a countdown is shown.
		seekBar.getSeekBarThumb().setAlpha(0);
		seekBar.getSeekBarThumb().setVisible(false, true);
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.setOnTouchListener(new SeekBarTouchBlocker(this));
		miniSeekBar.setOnSeekBarChangeListener(null);
		miniSeekBar.setOnTouchListener(new ProgressTouchBlocker(this));
		
		return v;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Runs after the base destroy, stopping playback and hiding the countdown before the
		// runnables are dropped.
		cleanUp();
	}


	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onStop(){
		super.onStop();
	}


}
