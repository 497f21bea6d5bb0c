/*
 * Caches an album cell's name, cover and count views, plus the adapter that created it.
 */
package com.ixravel.castbox.Facebook;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumRowHolder {
    final AlbumGridAdapter owner;
    TextView nameView;
    ImageView imageView;
    TextView countView;

    AlbumRowHolder(AlbumGridAdapter owner)
    {
        this.owner = owner;
    }
}
