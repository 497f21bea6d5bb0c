/*
 * Caches the views of one DropBox cell or row; each layout fills only the fields it has.
 */
package com.ixravel.castbox.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class DropBoxViewHolder {
    TextView time;
    TextView title;
    TextView subtitle;
    ImageView thumb;
    ImageView selector;
    ImageView background;
}
