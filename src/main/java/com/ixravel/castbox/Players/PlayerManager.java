/*
 * One shared manager that shows player fragments in the player container. switchPlayer builds a
 * fragment for the requested type and slides it in, with a refresh posted shortly after.
 * hidePlayer removes whatever fragment occupies the container and then notifies the completion
 * listener. The fragment manager is fixed when the instance is first created, so every later call
 * works on that manager.
 */
package com.ixravel.castbox.Players;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixravel.castbox.Interface.CompletionListener;
import com.ixravel.castbox.R;

/**
 * Singleton class for tracking / swapping out players during playback
 */

public class PlayerManager {
	
	public enum PLAYER_TYPE {
		local_music, 
		local_photo,
		local_video,
		external_music,
		external_photo,
		external_video,
		outside_video
	}
	
	/**
	 * Lazily created; the FragmentManager passed on first use is kept until clearInstance.
	 */
	private static PlayerManager instance;
	
	private PlayerControlsFragment currentPlayer;
	
	private FragmentManager fragmentManager;
	
	private CompletionListener listener;

	private PlayerManager(FragmentManager fmgr) {
		// A null manager is not stored, and later getInstance calls return the existing instance,
		// so the first caller must pass a real manager.
		if (fmgr != null) {
			fragmentManager = fmgr;
		}
	}
	
	/**
	 * Drops the instance and the FragmentManager it keeps, so the next activity makes its own.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public static PlayerManager getInstance(FragmentManager fmgr) {
		if (instance == null) {
			instance = new PlayerManager(fmgr);
		}
		return instance;
	}
	
	private void showPlayer(PlayerControlsFragment player) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
		transaction.add(R.id.player_fragment_container, player);
		// The refresh is posted 200 ms later on the calling thread's looper, so switchPlayer must
		// run on a thread that has one, such as the UI thread.
		new Handler().postDelayed(new PlayerRefreshTask(this, player), 200);
		// commitAllowingStateLoss lets the add go through even after the activity has saved its
		// state.
		transaction.commitAllowingStateLoss();
	}
	
	//Hides current player
	public void hidePlayer() {
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_out_bottom, R.anim.slide_out_bottom);
		Fragment frag = fragmentManager.findFragmentById(R.id.player_fragment_container);
		// With no fragment in the container, nothing is removed and currentPlayer is left as it
		// is, but the listener below is still called.
		if (frag != null) {
			transaction.remove(frag);
			transaction.commit();
			currentPlayer = null;
		}
		if (listener != null) {
			listener.onComplete();
		}
	}
	
	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Each call makes a new fragment and adds it; the fragment already shown is not removed here.
	 */
	public void switchPlayer(PLAYER_TYPE type) {
		switch (type) {
		case local_music:
			currentPlayer = new LocalMusicPlayerFragment();
			break;
		case local_photo:
			currentPlayer = new LocalPhotoPlayerFragment();
			break;
		case local_video:
			currentPlayer = new LocalVideoPlayer();
			break;
		case external_music:
			currentPlayer = new CastPlayerFragment();
			break;
		case external_photo:
			currentPlayer = new SlideshowFragment();
			break;
		case external_video:
			currentPlayer = new VideoPlayerFragment();
			break;
		case outside_video:
			currentPlayer = new OutsideVideoPlayer();
			break;
		}
		showPlayer(currentPlayer);
	}

	public PlayerControlsFragment getCurrentPlayer() {
		return currentPlayer;
	}

	public void clearListener() {
		listener = null;
	}


}
