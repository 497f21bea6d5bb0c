/*
 * Holds the cover, title and count views of one album cell, plus the adapter that created it.
 */
package com.ixravel.castbox.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    final AlbumGridAdapter owner;
    ImageView cover;
    TextView title;
    TextView count;

    AlbumViewHolder(AlbumGridAdapter adapter) {
        this.owner = adapter;
    }
}
