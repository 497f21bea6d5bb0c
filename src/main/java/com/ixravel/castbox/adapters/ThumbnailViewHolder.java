/*
 * Holds the image, name, selector and background views of one grid cell.
 */
package com.ixravel.castbox.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailViewHolder {
    TextView title;
    ImageView thumb;
    ImageView selector;
    ImageView background;
}
