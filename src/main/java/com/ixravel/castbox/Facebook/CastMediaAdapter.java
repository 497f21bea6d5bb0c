/*
 * Fills a grid with square thumbnails of CastMedia items, loaded by Picasso from each item's file
 * path and rotated by its stored rotation. The list passed in is read directly for count and
 * items, so changes to it appear after notifyDataSetChanged. A selected item shows a selector
 * overlay whose colour depends on whether the current device is local. Cells are recycled through
 * MediaRowHolder tags.
 */
package com.ixravel.castbox.Facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CastMediaAdapter extends ArrayAdapter {

    private Context context;
    private List<CastMedia> mediaList;

    /**
     * Cell side in pixels, from getColumnWidth(3).
     */
    private int thumbSize;

    public CastMediaAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        // The raw list is stored as List<CastMedia>, so every element must be a CastMedia or reads
        // fail with ClassCastException.
        mediaList = objects;
        thumbSize = CastItApplication.getColumnWidth(3);
    }

    private void loadThumbnail(int position, ImageView frame, CastMedia media) {
        // Position 0 decodes at a fixed 512 by 512; others use fit(), which waits for the view's
        // measured size.
        if (position == 0) {
            Picasso.with(context).load(Uri.parse(media.getFilePath())).placeholder(R.color.light_frame).rotate(media.getRotation()).resize(512, 512).centerCrop().into(frame);
        } else {
            Picasso.with(context).load(Uri.parse(media.getFilePath())).placeholder(R.color.light_frame).rotate(media.getRotation()).fit().centerCrop().into(frame);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Reports one type per item, or 1 for an empty list. getItemViewType is inherited from
        // BaseAdapter, so every row is still type 0.
        int count = 1;

        if (getCount() != 0) {
            count = getCount();
        }

        return count;
    }

    public CastMedia getMedia(int position) {
        return ((CastMedia) getItem(position));
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaRowHolder holder = null;
        View rowView = convertView;
        CastMedia media = mediaList.get(position);

        if (rowView == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.gallery_row_item, parent, false);
            holder = new MediaRowHolder();
            holder.title = (TextView) rowView.findViewById(R.id.item_name);
            holder.image = (ImageView) rowView.findViewById(R.id.item_img);
            holder.background = (ImageView) rowView.findViewById(R.id.item_background);
            holder.selector = (ImageView) rowView.findViewById(R.id.item_selector);
            rowView.setTag(holder);

        } else {
            holder = (MediaRowHolder) rowView.getTag();
        }

        if (holder != null) {
            if (holder.title != null) {
                // The title holds the position number, but it is hidden a few lines below.
                holder.title.setText(String.valueOf(position));
            }

        }

        // The thumbnail is reloaded on every call because recycled rows may hold another item's
        // image.
        loadThumbnail(position, holder.image, media);
        holder.title.setVisibility(View.INVISIBLE);
        holder.background.setVisibility(View.INVISIBLE);

        if (media.isSelected()) {
            holder.selector.setVisibility(View.VISIBLE);
            // A selected item uses the midtone colour when the device is local and key blue for
            // any other device type.
            if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
                holder.selector.setBackgroundColor(CastItApplication.getContext().getResources().getColor(R.color.light_midtone_2));
            } else {
                holder.selector.setBackgroundColor(CastItApplication.getContext().getResources().getColor(R.color.key_blue));
            }
        } else {
            holder.selector.setVisibility(View.INVISIBLE);
        }


        // Forces each row into a thumbSize square.
        rowView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
        return rowView;
    }

}
