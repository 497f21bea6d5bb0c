/*
 * Shows photos in a grid, from one Facebook album or from the user's own photos when no album id
 * is given. onCreate reads the id and creates the media list. onCreateView wires up the grid,
 * adapter and click listener and gives that same list to FacebookMediaLoader to fill; onLoaded
 * then refreshes the grid. Playback uses the local or external photo player by device type. The
 * external path adds a grid margin and registers this fragment as listener, and onComplete undoes
 * both.
 */
package com.ixravel.castbox.Facebook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.facebook.Session;
import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.Interface.CompletionListener;
import com.ixravel.castbox.Interface.ProgressListener;
import com.ixravel.castbox.Players.PlayerManager.PLAYER_TYPE;
import com.ixravel.castbox.Players.PlayerManager;
import com.ixravel.castbox.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends Fragment
        implements ProgressListener, CompletionListener {

    private GridView grid;

    private String albumId;

    /**
     * Package-visible so PhotoClickListener can select items; the adapter and the loader share
     * this same instance.
     */
    List<CastMedia> media;
    CastMediaAdapter adapter;

    public PhotoGridFragment() {
        this.albumId = null;
    }

    /**
     * The album id goes in the arguments, which the system keeps when it recreates the fragment
     * with the no-argument constructor.
     */
    public PhotoGridFragment(String albumId) {
        Bundle args = new Bundle();
        args.putString("albumId", albumId);
        setArguments(args);
    }

    final void startPlayback() {
        PlayerManager pm = PlayerManager.getInstance(getFragmentManager());
        // The current player is hidden before switching to the photo player.
        pm.hidePlayer();
        if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
            pm.switchPlayer(PLAYER_TYPE.local_photo);
        } else {
            pm.switchPlayer(PLAYER_TYPE.external_photo);
            applyGridMargin();
            pm.setListener(this);
        }
    }

    private void applyGridMargin() {
        // The cast requires the grid's parent to lay it out with FrameLayout parameters; otherwise
        // it throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) grid.getLayoutParams();
        // Sets a 56 dp bottom margin, converted to pixels, while the external player is in use;
        // clearGridMargin resets it to zero.
        lp.setMargins(0, 0, 0, CastItApplication.dpToPx(56));
        grid.setLayoutParams(lp);
    }

    private void clearGridMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) grid.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        grid.setLayoutParams(lp);
    }

    @Override
    public void onLoaded() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int currentPos) {
    }

    @Override
    public void onComplete() {
        // Stops further callbacks to this fragment and restores the grid to its full height.
        PlayerManager.getInstance(getFragmentManager()).clearListener();
        clearGridMargin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor was used directly, leaving albumId
        // null and selecting the user's own photos.
        if (getArguments() != null)
            albumId = getArguments().getString("albumId");

        media = new ArrayList<CastMedia>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        grid = (GridView) view.findViewById(R.id.photo_grid);
        grid.setOnItemClickListener(new PhotoClickListener(this));
        adapter = new CastMediaAdapter(getActivity(), R.layout.gallery_row_item, media);

        grid.setAdapter(adapter);

        // The loader fills the shared media list; onLoaded refreshes the adapter once photos
        // arrive.
        if (albumId != null) {
            (new FacebookMediaLoader(this)).loadAlbum(Session.getActiveSession(), media, albumId);
        } else {
            (new FacebookMediaLoader(this)).loadMyPhotos(Session.getActiveSession(), media);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment so the player manager no longer calls back into a destroyed
        // fragment.
        PlayerManager.getInstance(getFragmentManager()).clearListener();
    }
}
