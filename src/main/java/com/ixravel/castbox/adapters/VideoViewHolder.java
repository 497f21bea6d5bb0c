/*
 * Caches the child views of one video row so VideoListAdapter can rebind them without searching
 * again.
 */
package com.ixravel.castbox.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
  TextView nameView;
  TextView lengthView;
  ImageView thumbView;
  ImageView selectorView;
  ImageView barView;
}
