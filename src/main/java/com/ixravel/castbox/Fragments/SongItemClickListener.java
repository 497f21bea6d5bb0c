/*
 * List tap handler for SongListFragment: when tryStartPlayback admits the tap, it stores the
 * position as CastMediaManager's current index, marks only that song selected, passes the list to
 * CastMediaManager and starts playback.
 */
package com.ixravel.castbox.Fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    final SongListFragment fragment;

    SongItemClickListener(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.tryStartPlayback()) {
            CastMediaManager.setCurrentIndex(position);
            for (CastMedia m : fragment.mediaList)
                m.setSelected(false);
            // position indexes mediaList directly; with a ready-made list that is args.items, the
            // same list the adapter shows.
            fragment.mediaList.get(position).setSelected(true);
            fragment.adapter.notifyDataSetChanged();
            CastMediaManager.setMediaList(fragment.mediaList);

            fragment.startPlayback();
        }
    }
}
