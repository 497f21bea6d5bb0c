/*
 * Shows the signed-in user's Facebook videos in a list and starts playback of the tapped one.
 * onCreate makes the shared item list, onCreateView binds the adapter to it and starts
 * FacebookMediaLoader, which fills it asynchronously and calls onLoaded or onProgress here. A tap
 * goes through MediaItemClickListener to startPlayback, which picks the local or external player.
 * For the external player the list gets a bottom margin and the fragment registers as completion
 * listener, and onComplete clears both.
 */
package com.ixravel.castbox.Facebook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.facebook.Session;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Interface.CompletionListener;
import com.ixravel.castbox.Interface.ProgressListener;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaListFragment extends Fragment implements ProgressListener, CompletionListener {

    private ListView listView;
    VideoListAdapter adapter;
    List<CastMedia> mediaItems;

    /**
     * Only the external player adds the margin and registers this fragment, so only then does
     * onComplete later run to undo them.
     */
    final void startPlayback() {
        PlayerManager mgr = PlayerManager.getInstance(getFragmentManager());
        mgr.hidePlayer();
        if(CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
            mgr.switchPlayer(PlayerManager.PLAYER_TYPE.local_video);
        } else {
            mgr.switchPlayer(PlayerManager.PLAYER_TYPE.external_video);
            padListForPlayer();
            mgr.setListener(this);
        }
    }

    private void padListForPlayer() {
        // The cast assumes the list's parent is a FrameLayout; any other parent makes this throw
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)listView.getLayoutParams();
        lp.setMargins(0, 0, 0, CastItApplication.dpToPx(56));
        listView.setLayoutParams(lp);
    }

    private void resetListPadding() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)listView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(lp);
    }

    @Override
    public void onLoaded() {
        // The adapter is always set here, because onCreateView creates it before the loader can
        // call back.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int value) {
        // Zero is sent when no videos were found, and switches to the playlist screen, unless the
        // user has left this list.
        if(value == 0 && getActivity() != null) {
            ((CastItMain) getActivity()).showPlaylistFragment(1);
        }
    }

    @Override
    public void onComplete() {
        PlayerManager pm = PlayerManager.getInstance(getFragmentManager());
        pm.clearListener();
        resetListPadding();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here, before onCreateView runs, because the adapter, the loader and the click
		// listener all work on this same list.
		mediaItems = new ArrayList<CastMedia>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.music_list);
        listView.setOnItemClickListener(new MediaItemClickListener(this));
        adapter = new VideoListAdapter(getActivity(), R.layout.gallery_row_item, mediaItems);
        listView.setAdapter(adapter);
        FacebookMediaLoader loader = new FacebookMediaLoader(this);
        // The loader adds to mediaItems asynchronously and calls onLoaded to refresh.
        loader.loadMyVideos(Session.getActiveSession(), mediaItems);
        return rootView;
    }
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
