/*
 * Fragment that lists songs and starts music playback when one is tapped. Given a MusicListArgs,
 * onCreateView shows args.items at once; otherwise it starts loader 4 with MusicLoaderCallbacks
 * over a new mediaList, where onProgress shows blank rows and onLoaded swaps in the real list on
 * the UI thread. Taps go through tryStartPlayback and startPlayback, which picks a local or
 * external music player; the external case adds a bottom margin and registers this fragment with
 * the PlayerManager until onComplete undoes both.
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
import com.ixravel.castbox.R;
import com.ixravel.castbox.adapters.SongListAdapter;
import com.ixravel.castbox.cast.MusicLoaderCallbacks;

import java.util.ArrayList;
import java.util.List;

public class SongListFragment extends Fragment
        implements ProgressListener, CompletionListener, RefreshListener
{
    SongListAdapter adapter;
    ArrayList<CastMedia> mediaItems;
    ListView listView;
    List<CastMedia> mediaList;
    /**
     * Set for one second after an accepted tap; MusicPlaybackReset clears it.
     */
    boolean playbackBusy = false;
    private MusicLoaderCallbacks loaderCallbacks;
    /**
     * Non-null only when built with a ready-made list; onCreateView then skips the loader.
     */
    private MusicListArgs args = null;

    public SongListFragment() {
        mediaList = null;
    }

    /**
     * The list lives only in fields; if the system recreates the fragment through the no-argument
     * constructor, args is null and onCreateView starts the loader.
     */
    public SongListFragment(MusicListArgs args) {
        this.args = args;
        // mediaList is the caller's args.items list itself, so tap selection marks entries in that
        // list.
        this.mediaList = args.items;
    }

    // Ignores clicks while the player is locked or within a second of the previous start
    final boolean tryStartPlayback() {
        // Example: taps at 0 ms and 400 ms return true then false, and one at 1100 ms is accepted
        // again; a locked external player returns false and starts no lockout.
        if (!playbackBusy) {
            PlayerControlsFragment player = PlayerManager.getInstance(getFragmentManager()).getCurrentPlayer();
            if (player instanceof ExternalPlayerFragment && ((ExternalPlayerFragment) player).isLocked()) {
                return false;
            }
            playbackBusy = true;
            // new Handler() uses the calling thread's looper, so this must run on a looper thread
            // such as the UI thread.
            new Handler().postDelayed(new MusicPlaybackReset(this), 1000);
            return true;
        }
        return false;
    }

    final void startPlayback() {
        PlayerManager pm = PlayerManager.getInstance(getFragmentManager());
        pm.hidePlayer();

        // Local devices use the in-app music player; others get the external player plus the
        // margin and listener below.
        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
            pm.switchPlayer(PlayerManager.PLAYER_TYPE.local_music);
        }
        else {
            pm.switchPlayer(PlayerManager.PLAYER_TYPE.external_music);
            setBottomPlayerMargin();
            pm.setListener(this);
        }

    }

    private void setBottomPlayerMargin() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // 56 dp is converted to pixels; the cast requires the list to sit in a FrameLayout.
        params.setMargins(0, 0, 0, CastItApplication.dpToPx(56));
        listView.setLayoutParams(params);
    }

    private void clearBottomPlayerMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
    }

    @Override
    public void onLoaded() {
        getLoaderManager().destroyLoader(4);
        if (getActivity() != null)
            getActivity().runOnUiThread(new MusicListLoader(this));
    }

    @Override
    public void onProgress(int progress) {
        // Example: progress 3 shows three blank rows until onLoaded; zero shows the activity's
        // playlist fragment 2 instead.
        if (progress!=0) {
            mediaItems = new ArrayList<CastMedia>();
            for (int i=0; i<progress; i++)
                mediaItems.add(new CastMedia());

            adapter = new SongListAdapter( getActivity(), R.layout.gallery_row_item, mediaItems);
            getActivity().runOnUiThread(new MusicListRefresher(this));
        }
        else {
            ((CastItMain)getActivity()).showPlaylistFragment(2);
        }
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
        View rootView = inflater.inflate(R.layout.fragment_music_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.music_list);
        listView.setOnItemClickListener(new SongItemClickListener(this));

        // With args the adapter wraps args.items right away and no loader is started here.
        if (args == null) {
            mediaList = new ArrayList<CastMedia>();
            loaderCallbacks = new MusicLoaderCallbacks(mediaList, this);
            getLoaderManager().initLoader(4, null, loaderCallbacks);
        }
        else {
            adapter = new SongListAdapter(getActivity(), R.layout.gallery_row_item, args.items);
            listView.setAdapter(adapter);
        }

        return rootView;
    }
}
