/*
 * Caches a gallery cell's title, thumbnail, background and selector views for reuse when cells are
 * recycled.
 */
package com.ixravel.castbox.Facebook;

import android.widget.ImageView;
import android.widget.TextView;

class MediaRowHolder {
    protected TextView title;
    protected ImageView image;
    protected ImageView background;
    protected ImageView selector;
}
