/*
 * Lists videos and starts them on a local or external player. onCreateView creates the items list,
 * adapter and loader, and passes items and this fragment to VideoLoaderCallbacks.
 * VideoItemClickListener reads items and calls tryBeginPlayback and then setupPlayer. The busy
 * flag and the bottom margin set here are cleared later, by a posted ResetFlagRunnable and by
 * onComplete.
 */
package com.ixravel.castbox.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.Interface.CompletionListener;
import com.ixravel.castbox.Interface.ProgressListener;
import com.ixravel.castbox.Interface.RefreshListener;
import com.ixravel.castbox.Players.ExternalPlayerFragment;
import com.ixravel.castbox.Players.PlayerControlsFragment;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.Players.PlayerManager.PLAYER_TYPE;
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.VideoListAdapter;
import com.ixravel.castbox.cast.VideoLoaderCallbacks;

import java.util.ArrayList;
import java.util.List;

public  class VideoListFragment extends Fragment implements ProgressListener, CompletionListener, RefreshListener {
	
	ListView listView;
	
	VideoListAdapter adapter;
	/**
	 * Backing list of the adapter built in onCreateView; VideoItemClickListener marks selection on
	 * its entries by click position.
	 */
	List<CastMedia> items;
	/**
	 * Placeholder list built by onProgress, holding one empty CastMedia per reported count.
	 */
	ArrayList<CastMedia> mediaList;
	/**
	 * True for about one second after playback starts, then cleared by ResetFlagRunnable.
	 */
	boolean busy = false;
	private VideoLoaderCallbacks loader;

	public VideoListFragment() {
	}
	
	@Override
	public void onLoaded() {
		getLoaderManager().destroyLoader(3);
		if (getActivity() != null)
			getActivity().runOnUiThread(new AdapterRefresher(this));
	}
	
	@Override
	public void onProgress(int count) {
		
		// With a count of 0, the activity shows playlist fragment 1 instead of an empty list.
		if (count == 0) {
			((CastItMain) this.getActivity()).showPlaylistFragment(1);
			return;
		}
		
		// For a count of 3, three blank CastMedia entries are made and the adapter is replaced
		// with one over them. AdapterRefreshRunnable reattaches it to the list view on the UI
		// thread.
		mediaList = new ArrayList<CastMedia>();
		
		for (int index = 0; index < count; index++) {
			mediaList.add(new CastMedia());
		}
		adapter = new VideoListAdapter(getActivity(), R.layout.gallery_row_item, mediaList);
		getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
	}
	
	/**
	 * Tries to relocate Playback control.
	 * @return Whether playing can happen.
	 */
	final boolean tryBeginPlayback() {
		if(busy)
			return false;
		PlayerControlsFragment external = PlayerManager.getInstance(getFragmentManager()).getCurrentPlayer();
		// A locked external player refuses a new item.
		if(external instanceof ExternalPlayerFragment && ((ExternalPlayerFragment) external).isLocked())
			return false;
		// Set before returning true so a second tap within 1000 ms is rejected.
		busy = true;
		Handler handle = new Handler();
		handle.postDelayed(new ResetFlagRunnable(this), 1000);
		return true;
	}
	
	/**
	 * Switches to the player matching the current device.
	 */
	final void setupPlayer() {
		PlayerManager pm = PlayerManager.getInstance(getFragmentManager());
		pm.hidePlayer();
		// Only external playback gets the 56 dp bottom margin and this fragment as listener, so
		// onComplete can undo both.
		if(CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
			pm.switchPlayer(PLAYER_TYPE.local_video);
		} else {
			pm.switchPlayer(PLAYER_TYPE.external_video);
			addBottomMargin();
			pm.setListener(this);
		}
	}

	@Override
	public void onComplete() {
		PlayerManager.getInstance(getFragmentManager()).clearListener();
		removeBottomMargin();
	}
	
	private void addBottomMargin() {
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
        listParams.setMargins(0, 0, 0, CastItApplication.dpToPx(56));
        listView.setLayoutParams(listParams);
    }
	
	private void removeBottomMargin() {
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
        listParams.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(listParams);
    }

	@Override
	public void onRefresh() {
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		CastItApplication.connectionListener = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_music_list,
				container, false);
		listView = (ListView) rootView.findViewById(R.id.music_list);
		listView.setOnItemClickListener(new VideoItemClickListener(this));
		items = new ArrayList<CastMedia>();
		adapter = new VideoListAdapter(getActivity(), R.layout.gallery_row_item, items);
		listView.setAdapter(adapter);
		loader = new VideoLoaderCallbacks(items, this);
        // Loader id 3 must match the id destroyed in onLoaded.
        getLoaderManager().initLoader(3, null, loader);
		CastItApplication.getGlobalTracker().setScreenName("Gallery_Videos");
		CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.h().build());
		
		return rootView;
	}
}
