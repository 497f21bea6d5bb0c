/*
 * Holds the title, duration, selection and album art views of one song row.
 */
package com.ixravel.castbox.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    TextView title;
    TextView time;
    ImageView selector;
    ImageView albumArt;
}
