/*
 * Binds CastMedia items to list rows, giving position 0 a separate top-row layout and every other
 * position the normal row. Each view is inflated once, and its child views are cached in a
 * VideoViewHolder tag. Each call then refreshes the title, duration, thumbnail and selection
 * marker from the item. A thumbnail comes from the item's own bitmap, from a ThumbnailTask, or
 * from Picasso loading the file path as a URL or a local file.
 */
package com.ixravel.castbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.R;
import com.media.thumbnail.ThumbnailTask;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListAdapter extends ArrayAdapter<CastMedia> {
  private Context context;
  private LayoutInflater inflater;

  public VideoListAdapter(Context context, int resourceId, List<CastMedia> items) {
    super(context, resourceId, items);
    this.context = context;
    // The context must be an Activity; any other Context makes this cast throw ClassCastException.
    this.inflater = ((Activity) this.context).getLayoutInflater();
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int pos) {
    // The top item is different
    return pos == 0 ? 0 : 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    final CastMedia media = getItem(position);

    if (convertView == null) {
      if (getItemViewType(position) == 0)
        view = inflater.inflate(R.layout.video_row_top, parent, false);
      else
        view = inflater.inflate(R.layout.video_row, parent, false);

      VideoViewHolder viewHolder = new VideoViewHolder();
      viewHolder.nameView = (TextView) view.findViewById(R.id.video_face_name);
      viewHolder.lengthView = (TextView) view.findViewById(R.id.video_face_length);
      viewHolder.thumbView = (ImageView) view.findViewById(R.id.video_face);
      viewHolder.selectorView = (ImageView) view.findViewById(R.id.video_face_selector);
      viewHolder.barView = (ImageView) view.findViewById(R.id.transparent_bar);

      // Storing the holder as the tag lets recycled views skip the findViewById lookups, and every
      // convertView built here carries one.
      view.setTag(viewHolder);
    } else {
      view = convertView;
    }
    VideoViewHolder holder = (VideoViewHolder) view.getTag();

    holder.nameView.setText(media.getTitle());
    // A null or empty title hides the title bar, and INVISIBLE keeps the bar's space in the
    // layout.
    if (media.getTitle() == null || media.getTitle().isEmpty())
      holder.barView.setVisibility(View.INVISIBLE);
    else
      holder.barView.setVisibility(View.VISIBLE);

    // Hide the duration when it is unknown.
    if (media.getDuration() != -1) {
      holder.lengthView.setText(CastUtils.formatTime(media.getDuration()));
      holder.lengthView.setVisibility(View.VISIBLE);
    } else {
      holder.lengthView.setVisibility(View.INVISIBLE);
    }

    Bitmap bitmap = media.getThumbnail();
    // A cached bitmap is used first. Otherwise a file URL containing GENERATE starts a
    // ThumbnailTask, which is given this item and this adapter. Failing both, the file path is
    // loaded.
    if (bitmap != null)
      holder.thumbView.setImageBitmap(bitmap);
    else if (media.getFileUrl().contains("GENERATE"))
      new ThumbnailTask(media, this).execute();
    else {
      // An empty file path skips loading and leaves the image view untouched.
      if (!media.getFilePath().contentEquals("")) {
        // Any path containing "http", which includes https, is loaded as a URL. Other paths get a
        // file: prefix so Picasso reads them from local storage.
        if (media.getFilePath().contains("http") || media.getFilePath().contains("https")) {
          // The light_frame color fills the view until the load finishes, and fit().centerCrop()
          // scales the image to the view's size.
          Picasso.with(context).load(media.getFilePath())
                  .placeholder(R.color.light_frame).fit().centerCrop().into(holder.thumbView);
        } else {
          Picasso.with(context).load("file:" + media.getFilePath())
                  .placeholder(R.color.light_frame).fit().centerCrop().into(holder.thumbView);
        }
      }
    }

    // A selected item shows the selector. It is tinted light_midtone_2 when the device type is
    // local and key_blue for any other type. Unselected rows remove it with GONE.
    if (media.isSelected()) {
      holder.selectorView.setVisibility(View.VISIBLE);

      if (CastItApplication.getDeviceType() == StreamDevice.DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
        holder.selectorView.setBackgroundColor(CastItApplication.getContext().getResources().getColor(R.color.light_midtone_2));
      } else {
        holder.selectorView.setBackgroundColor(CastItApplication.getContext().getResources().getColor(R.color.key_blue));
      }
    } else {
      holder.selectorView.setVisibility(View.GONE);
    }

    return view;
  }
}
