/*
 * Handles a tap on a photo in the grid. It marks that photo as the only selected item and hands
 * the fragment's whole list, the tapped index and the tapped item to CastMediaManager. It then
 * refreshes the grid and starts playback. When data connections are not allowed and the fragment
 * is attached, it first shows the device picker, then continues anyway.
 */
package com.ixravel.castbox.Facebook;

import android.view.View;
import android.widget.AdapterView;

import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.NetworkUtils;

class PhotoClickListener implements AdapterView.OnItemClickListener {

    final PhotoGridFragment fragment;

    PhotoClickListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

        if (!NetworkUtils.isDataConnectionAllowed() && fragment.getActivity() != null) {
            ((CastItMain) fragment.getActivity()).getDevicePicker().show();
        }

        // Clearing every item first leaves exactly one selected.
        for (CastMedia media : fragment.media) {
            media.setSelected(false);
        }
        fragment.media.get(position).setSelected(true);

        CastMediaManager.setMediaList(fragment.media);
        fragment.adapter.notifyDataSetChanged();
        CastMediaManager.setCurrentIndex(position);
        CastMediaManager.setCurrentMedia(fragment.media.get(position));

        fragment.startPlayback();
    }
}
