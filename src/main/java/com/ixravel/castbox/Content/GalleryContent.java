/*
 * Loads the device's photos and videos through loader callbacks running on their own threads, into
 * lists that back a thumbnail grid adapter and a video list adapter. showLevel records the level,
 * shows the matching view and wires the click listeners. A click reaches selectItem, which marks
 * one item selected, hands the list and index to CastMediaManager, and switches PlayerManager to
 * the local or external player for the device type. The fragment must be attached to a CastItMain
 * activity and implement ProgressListener.
 */
package com.ixravel.castbox.Content;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.Interface.ProgressListener;
import com.ixravel.castbox.NetworkUtils;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.Players.PlayerManager.PLAYER_TYPE;
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.ThumbnailAdapter;
import com.ixravel.castbox.adapters.VideoListAdapter;
import com.ixravel.castbox.cast.PhotoLoaderCallbacks;
import com.ixravel.castbox.cast.VideoLoaderCallbacks;

import java.util.ArrayList;
import java.util.List;

public class GalleryContent {
	
	private List<CastMedia> photos;
	private List<CastMedia> videos;

	private ThumbnailAdapter photoAdapter;
	private VideoListAdapter videoAdapter;
	
	private Fragment fragment;
	
	private PhotoLoaderCallbacks mediaLoader;
	
	private boolean ready;

	/**
	 * With cast enabled, load runs twice: the second call builds new lists and adapters and calls
	 * initLoader again with the same ids.
	 */
	public GalleryContent(Fragment fragment) {
        this.fragment = fragment;
        if(CastItApplication.isCastEnabled()){
            load();
        }
        ready = true;
        load();
    }

    /**
     * The index is into the list of the level last stored by showLevel. When data use is not
     * allowed, the device picker is shown, but selection and playback still go on.
     */
    final void selectItem(final int index) {
        if (!NetworkUtils.isDataConnectionAllowed() && fragment != null && fragment.getActivity() != null) {
            ((CastItMain) fragment.getActivity()).getDevicePicker().show();
        }
        CastMediaManager.setCurrentIndex(index);
        switch (CastItApplication.getGalleryLevel()) {
            case PICTURE:
                // Every flag is cleared before one is set, so only the clicked item stays
                // selected.
                for (CastMedia photo : photos) {
                    photo.setSelected(false);
                }
                photos.get(index).setSelected(true);
                photoAdapter.notifyDataSetChanged();
                CastMediaManager.setMediaList(photos);
                playPhoto();
                break;
            case VIDEO:
                for (CastMedia video : videos) {
                    video.setSelected(false);
                }
                videos.get(index).setSelected(true);
                videoAdapter.notifyDataSetChanged();
                CastMediaManager.setMediaList(videos);
                playVideo();
                break;
        }
    }

    private void playVideo() {
        FragmentManager fm = fragment.getFragmentManager();
        PlayerManager pm = PlayerManager.getInstance(fm);
        // The current player is hidden before the switch; a local device gets the local player,
        // and any other device type gets the external one.
        pm.hidePlayer();
        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
            pm.switchPlayer(PLAYER_TYPE.local_video);
        } else {
            pm.switchPlayer(PLAYER_TYPE.external_video);
        }
    }

    private void playPhoto() {
        FragmentManager fm = fragment.getFragmentManager();
        PlayerManager pm = PlayerManager.getInstance(fm);
        pm.hidePlayer();
        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
            pm.switchPlayer(PLAYER_TYPE.local_photo);
        }else{
            pm.switchPlayer(PLAYER_TYPE.external_photo);
        }
    }
	
	/**
	 * Needs an attached CastItMain activity, or the cast throws. Photos and videos are filled in
	 * asynchronously through the loader callbacks.
	 */
	public void load(){
        CastItMain main = (CastItMain) fragment.getActivity();
        main.getNavigation().close();
        main.disableTopBar();
        photos = new ArrayList<>();
        // The adapter wraps the same list object that the callbacks fill, so new items show once
        // the adapter is notified.
        photoAdapter = new ThumbnailAdapter(fragment.getActivity(), R.layout.gallery_row_item, photos);
        mediaLoader = new PhotoLoaderCallbacks(photos, (ProgressListener) fragment);
        // Ids 1 and 3 keep the two loaders apart, since initLoader reuses any loader already held
        // under an id.
        CursorLoader.startLoading(fragment.getLoaderManager(), mediaLoader, 1);
        videos = new ArrayList<>();
        videoAdapter = new VideoListAdapter(fragment.getActivity(), R.layout.gallery_row_item, videos);
        CursorLoader.startLoading(fragment.getLoaderManager(), new VideoLoaderCallbacks(videos, (ProgressListener) fragment), 3);
    }
	
	public void showLevel(GridView gridView, ListView listView, GALLERY_LEVEL level){
		// Stored first because selectItem reads the level from CastItApplication.
		CastItApplication.setGalleryLevel(level);
		switch (level) {
		case PICTURE:
			listView.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(photoAdapter);
            // A pending cast request turns the flag off and points CastMediaManager at the first
            // photo, so this happens only once.
            if (CastItApplication.isCastEnabled()) {
                CastItApplication.setCastEnabled(false);
                CastMediaManager.setMediaList(photos);
                CastMediaManager.setCurrentIndex(0);
            }

			break;
		case VIDEO:
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
            listView.setAdapter(videoAdapter);
			break;
		}
        // Both listeners are replaced on every call, whatever the level.
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * Which gallery view is shown: the photo grid or the video list.
	 */
	public enum GALLERY_LEVEL {
	    PICTURE,
		VIDEO
	}

}
