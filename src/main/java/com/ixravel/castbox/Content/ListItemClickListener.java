/*
 * Passes a list row position to GalleryContent.selectItem, which uses it as the index into the
 * current level's list.
 */
package com.ixravel.castbox.Content;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryContent galleryContent;

    ListItemClickListener(GalleryContent galleryContent){
        this.galleryContent = galleryContent;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        galleryContent.selectItem(position);
    }
}
