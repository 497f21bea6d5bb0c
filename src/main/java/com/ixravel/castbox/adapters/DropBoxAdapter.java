/*
 * Shows the media of one DropBoxContent level and reads the count and each item from that shared
 * store on every call instead of holding a list. Each item's media type selects a pair of layouts.
 * Photos fill a square grid whose first three cells use the top layout, while songs and videos are
 * rows whose first position uses the top variant. getView inflates views and caches them in a
 * DropBoxViewHolder, binds them by view type and marks selected items. When the last position is
 * bound, it asks the store to load more if the store reports more.
 */
package com.ixravel.castbox.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.DropBoxContent;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.R;
import com.ixravel.castbox.CastUtils;
import com.squareup.picasso.Picasso;

public class DropBoxAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Picasso picasso;
    /**
     * The store level this adapter reads, fixed for its lifetime.
     */
    private DropBoxContent.DROPBOX_LEVEL level;

    public DropBoxAdapter(Context context, DropBoxContent.DROPBOX_LEVEL level) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One Picasso instance is reused for every thumbnail load.
        picasso = Picasso.with(context);
        this.level = level;
    }

    /**
     * Maps photo, music and video to the even codes 0, 2 and 4 that getItemViewType uses as the
     * regular layouts; any other type gives -1.
     */
    private int mapMediaType(CastMedia media) {
        switch (media.getMediaType()) {
            case PHOTO:
                return 0;
            case VIDEO:
                return 4;
            case MUSIC:
                return 2;
        }
        return -1;
    }

    @Override
    public int getCount() {
        // Delegates to the store each time, so new items appear once the adapter is notified.
        return DropBoxContent.getCount(level);
    }

    @Override
    public Object getItem(int position) {
        return DropBoxContent.getMedia(level, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The top variant is the base code plus one. A photo at position 2 gives 1,
        // gallery_row_item_top, and at position 3 gives 0; a song at position 0 gives 3 and at
        // position 1 gives 2.
        switch (mapMediaType((CastMedia) getItem(position))) {
            case 0:
                return position < 3 ? 1 : 0;
            case 2:
                return position < 1 ? 3 : 2;
            case 4:
                return position < 1 ? 5 : 4;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover codes 0 to 5 so that each layout is recycled only into its own type.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is read from the store by level and position on each bind.
        CastMedia media = (CastMedia) getItem(position);
        DropBoxViewHolder viewHolder;

        // A new view is inflated only when none is recycled; its layout follows getItemViewType.
        if (convertView == null) {
            viewHolder = new DropBoxViewHolder();

            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.gallery_row_item, parent, false);
                    viewHolder.thumb = (ImageView) convertView.findViewById(R.id.item_img);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.item_name);
                    viewHolder.background = (ImageView) convertView.findViewById(R.id
                            .item_background);
                    viewHolder.selector = (ImageView) convertView.findViewById(R.id.item_selector);

                    // Grid cells show only the image, so the name and background views are hidden
                    // once at inflation.
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.background.setVisibility(View.GONE);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.gallery_row_item_top, parent, false);
                    viewHolder.thumb = (ImageView) convertView.findViewById(R.id.item_img);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.item_name);
                    viewHolder.background = (ImageView) convertView.findViewById(R.id
                            .item_background);
                    viewHolder.selector = (ImageView) convertView.findViewById(R.id.item_selector);

                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.background.setVisibility(View.GONE);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.song_row, parent, false);
                    viewHolder = new DropBoxViewHolder();
                    viewHolder.subtitle = (TextView) convertView.findViewById(R.id.song_title);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.song_time);
                    viewHolder.selector = (ImageView) convertView.findViewById(R.id
                            .song_row_selector);
                    convertView.setTag(viewHolder);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.song_row_top, parent, false);
                    viewHolder = new DropBoxViewHolder();
                    viewHolder.subtitle = (TextView) convertView.findViewById(R.id.song_title);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.song_time);
                    viewHolder.selector = (ImageView) convertView.findViewById(R.id
                            .song_row_selector);
                    convertView.setTag(viewHolder);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.video_row, parent, false);

                    viewHolder.thumb = (ImageView) convertView.findViewById(R.id.video_face);
                    viewHolder.subtitle = (TextView) convertView.findViewById(R.id
                            .video_face_name);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.video_face_length);
                    viewHolder.selector = (ImageView) convertView.findViewById(R.id
                            .video_face_selector);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.video_row_top, parent, false);
                    viewHolder.thumb = (ImageView) convertView.findViewById(R.id.video_face);
                    viewHolder.subtitle = (TextView) convertView.findViewById(R.id
                            .video_face_name);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.video_face_length);
                    viewHolder.selector = (ImageView) convertView.findViewById(R.id
                            .video_face_selector);
                    break;
                default:
                    break;
            }

            // Every new view carries its holder, so the else branch can reuse it without lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DropBoxViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case 0:
            case 1:
                // The file path is parsed as a Uri, and the light_frame colour shows until the
                // image arrives.
                picasso.load(Uri.parse(media.getFilePath())).placeholder(R.color.light_frame).fit()
                        .centerCrop().into(viewHolder
                        .thumb);
                // Photo cells are forced square, with side getColumnWidth(3).
                convertView.setLayoutParams(new AbsListView.LayoutParams(CastItApplication
                        .getColumnWidth(3),
                        CastItApplication.getColumnWidth(3)));
                break;
            case 2:
            case 3:
                viewHolder.subtitle.setText(media.getTitle());
                // A song's duration is hidden for -1 or 0; INVISIBLE keeps its space so the title
                // does not shift.
                if (media.getDuration() != -1 && media.getDuration() != 0) {
                    viewHolder.time.setVisibility(View.VISIBLE);
                    viewHolder.time.setText(CastUtils.formatTime(media.getDuration()));
                } else {
                    viewHolder.time.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
            case 5:
                picasso.load(Uri.parse(media.getFilePath())).placeholder(R.color.light_frame).fit()
                        .centerCrop().into(viewHolder
                        .thumb);
                viewHolder.subtitle.setText(media.getTitle());

                // Unlike songs, videos hide the duration only for -1, so a zero duration is still
                // shown.
                if (media.getDuration() != -1) {
                    viewHolder.time.setVisibility(View.VISIBLE);
                    viewHolder.time.setText(CastUtils.formatTime(media.getDuration()));
                } else {
                    viewHolder.time.setVisibility(View.INVISIBLE);
                }
                break;
        }


        // Selected items show the selector tinted light_midtone_2 when the local device is in use
        // and key_blue otherwise; unselected ones hide it, which clears the highlight from
        // recycled views.
        if (media.isSelected()) {
            viewHolder.selector.setVisibility(View.VISIBLE);
            if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
                viewHolder.selector.setBackgroundColor(CastItApplication.getContext()
                        .getResources().getColor(R.color.light_midtone_2));
            } else {
                viewHolder.selector.setBackgroundColor(CastItApplication.getContext()
                        .getResources().getColor(R.color.key_blue));
            }
        } else {
            viewHolder.selector.setVisibility(View.GONE);
        }
        // Binding the last position is the paging trigger: if the store has more for this level,
        // the grid is refreshed and loading starts for this item's media type.
        if (position == getCount() - 1) {
            if (DropBoxContent.hasMore(level)) {
                DropBoxContent.refreshGrid();
                DropBoxContent.startLoading(media.getMediaType());
            }
        }
        return convertView;
    }
}
