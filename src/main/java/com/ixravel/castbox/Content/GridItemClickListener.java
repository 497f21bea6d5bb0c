/*
 * Passes a grid click position to GalleryContent.selectItem, which uses it as the index into the
 * list for the current gallery level.
 */
package com.ixravel.castbox.Content;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryContent galleryContent;

    GridItemClickListener(GalleryContent galleryContent){
        this.galleryContent = galleryContent;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        galleryContent.selectItem(position);
    }
}
