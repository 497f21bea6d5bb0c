/*
 * Fragment that lists photos in a thumbnail grid and starts photo playback when one is tapped.
 * onCreateView hands a new mediaList and this fragment to PhotoLoaderCallbacks under loader id 1;
 * onProgress with a count shows that many blank thumbnails, and onLoaded destroys the loader and
 * shows the real list on the UI thread. A tap goes through tryStartPlayback and then
 * startPlayback, which picks a local or external photo player.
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
import android.widget.GridView;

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
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.ThumbnailAdapter;
import com.ixravel.castbox.cast.PhotoLoaderCallbacks;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends Fragment
        implements ProgressListener, CompletionListener, RefreshListener
{
    ThumbnailAdapter adapter;
    GridView gridView;
    List<CastMedia> mediaList;
    ArrayList<CastMedia> mediaItems;
    private PhotoLoaderCallbacks loaderCallbacks;

    /**
     * Set during the one-second lockout after an accepted tap; PhotoPlaybackReset clears it.
     */
    boolean playbackBusy = false;

    // Ignores clicks while the player is locked or within a second of the previous start
    final boolean tryStartPlayback() {
        // Example: taps at 0 ms and 400 ms return true then false, and one at 1100 ms is accepted
        // again; a locked external player returns false without starting the lockout.
        if (!playbackBusy) {
            PlayerControlsFragment player = PlayerManager.getInstance(getFragmentManager()).getCurrentPlayer();
            if (player instanceof ExternalPlayerFragment && ((ExternalPlayerFragment) player).isLocked()) {
                return false;
            }
            playbackBusy = true;
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // looper thread such as the UI thread.
            new Handler().postDelayed(new PhotoPlaybackReset(this), 1000);
            return true;
        }
        return false;
    }

    final void startPlayback() {
        PlayerManager pm = PlayerManager.getInstance(getFragmentManager());
        pm.hidePlayer();
        // Local devices use the in-app photo player; any other device type gets the external
        // player, plus a bottom margin and this fragment as listener until onComplete undoes both.
        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL)
            pm.switchPlayer(PlayerManager.PLAYER_TYPE.local_photo);
        else {
            pm.switchPlayer(PlayerManager.PLAYER_TYPE.external_photo);
            setBottomPlayerMargin();
            pm.setListener(this);
        }
    }

    private void setBottomPlayerMargin() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gridView.getLayoutParams();
        // 56 dp is converted to pixels for the screen; the cast requires the grid to sit in a
        // FrameLayout.
        params.setMargins(0, 0, 0, CastItApplication.dpToPx(56));
        gridView.setLayoutParams(params);
    }

    private void clearBottomPlayerMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gridView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(params);
    }

    @Override
    public void onLoaded() {
        getLoaderManager().destroyLoader(1);
        // A detached fragment has no activity, and the update is then dropped.
        if (getActivity()!=null)
            getActivity().runOnUiThread(new PhotoGridLoader(this));
    }

    @Override
    public void onProgress(int progress) {
        // A zero count shows the activity's playlist fragment 0 instead of an empty grid.
        if (progress != 0) {
            // Example: progress 5 gives five blank CastMedia entries, so the grid shows five empty
            // cells until onLoaded.
            mediaItems = new ArrayList<CastMedia>();
            for (int i = 0; i < progress; i++)
                mediaItems.add(new CastMedia());

            adapter = new ThumbnailAdapter(getActivity(), R.layout.gallery_row_item, mediaItems);
            getActivity().runOnUiThread(new PhotoGridRefresher(this));
        } else
            ((CastItMain)getActivity()).showPlaylistFragment(0);
    }

    @Override
    public void onComplete() {
        PlayerManager manager = PlayerManager.getInstance(getFragmentManager());
        manager.clearListener();
        clearBottomPlayerMargin();
    }

    @Override
    public void onRefresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Static field, so the fragment attached last replaces any earlier listener.
        CastItApplication.connectionListener = this;
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {

        View rootView = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        gridView = (GridView) rootView.findViewById(R.id.photo_grid);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));

        mediaList = new ArrayList<CastMedia>();
        loaderCallbacks = new PhotoLoaderCallbacks(mediaList, this);
        getLoaderManager().initLoader(1, null, loaderCallbacks);

        // Analytics screen view
        CastItApplication.getGlobalTracker().setScreenName("Gallery_Photos");
        CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.h().build());
        return rootView;
    }
    @Override
    public void onDestroy() {
        // Resets the listener and margin on teardown; relies on gridView having been set by
        // onCreateView.
        onComplete();
        super.onDestroy();
    }
}
