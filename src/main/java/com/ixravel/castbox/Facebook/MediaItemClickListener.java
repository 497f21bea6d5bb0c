/*
 * Handles a tap on a row of MediaListFragment: it marks only the tapped item selected, refreshes
 * the adapter, stores the position, list and item in CastMediaManager, and then asks the fragment
 * to start playback.
 */
package com.ixravel.castbox.Facebook;

import android.view.View;
import android.widget.AdapterView;

import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.NetworkUtils;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final MediaListFragment fragment;

    MediaItemClickListener(MediaListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When data use is not allowed the device picker is shown, but the tap is still handled
        // and playback still starts.
        if(!NetworkUtils.isDataConnectionAllowed() && fragment.getActivity() != null) {
            ((CastItMain)fragment.getActivity()).getDevicePicker().show();
        }
        for(final CastMedia mItem : fragment.mediaItems) {
            mItem.setSelected(false);
        }
        fragment.mediaItems.get(position).setSelected(true);
        if(fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // These three are set before startPlayback so the chosen item is already current in
        // CastMediaManager when the player is switched.
        CastMediaManager.setCurrentIndex(position);
        CastMediaManager.setMediaList(fragment.mediaItems);
        CastMediaManager.setCurrentMedia(fragment.mediaItems.get(position));
        fragment.startPlayback();
    }
}
