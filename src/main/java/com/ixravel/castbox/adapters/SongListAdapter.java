/*
 * Shows a list of CastMedia as song rows and uses the top row layout for position 0 only. getView
 * inflates a row when none is recycled and caches its views in a SongViewHolder tag. It then binds
 * the display title, a formatted duration, the selection highlight and album art from Picasso or a
 * fixed icon.
 */
package com.ixravel.castbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.R;
import com.ixravel.castbox.CastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SongListAdapter extends ArrayAdapter<CastMedia> {

    private Context context;
    private LayoutInflater inflater;

    public SongListAdapter(Context context, int textViewResourceId,
            List<CastMedia> objects) {
        super(context, textViewResourceId, objects);
        // Kept for the Picasso calls that load and cancel album art.
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses song_row_top; every other row is type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CastMedia media = getItem(position);

        SongViewHolder viewHolder;

        // Both layouts are read with the same ids, so each needs song_title, song_time,
        // song_row_selector and album_art.
        if (convertView == null) {

            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.song_row_top, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.song_row, parent, false);
            }

            // The holder is tagged onto the view so later binds skip the findViewById lookups.
            viewHolder = new SongViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.song_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.song_time);
            viewHolder.selector = (ImageView) convertView.findViewById(R.id.song_row_selector);
            viewHolder.albumArt = (ImageView) convertView.findViewById(R.id.album_art);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SongViewHolder) convertView.getTag();
        }

        // The title shows the display title, not the title field.
        viewHolder.title.setText(media.getDisplayTitle());
        // A duration of -1 or 0 hides the time; INVISIBLE rather than GONE keeps the row layout
        // from shifting.
        if (media.getDuration() != -1 && media.getDuration() != 0) {
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(CastUtils.formatTime(media.getDuration()));
        } else {
            viewHolder.time.setVisibility(View.INVISIBLE);
        }

        if (media.isSelected()) {
            // The selector is tinted light_midtone_2 for the local device and key_blue for any
            // other device type.
            viewHolder.selector.setVisibility(View.VISIBLE);
            if (CastItApplication.getDeviceType() == DEVICE_TYPE.DEVICE_TYPE_LOCAL) {
                viewHolder.selector.setBackgroundColor(CastItApplication.getContext()
                        .getResources().getColor(R.color.light_midtone_2));
            } else {
                viewHolder.selector.setBackgroundColor(CastItApplication.getContext()
                        .getResources().getColor(R.color.key_blue));
            }
        } else {
            // Hiding it matters on recycled rows that were selected before.
            viewHolder.selector.setVisibility(View.GONE);
        }
        // A local file path gives art loaded by Picasso. A display title alone gives the generic
        // audio icon, and having neither gives the blank placeholder; a load still pending for the
        // recycled row is cancelled first, so it cannot overwrite them.
        Picasso.with(context).cancelRequest(viewHolder.albumArt);
        if (media.getFilePath() != null && !media.getFilePath().isEmpty()) {
            Picasso.with(context).load(media.getFileUrl()).into(viewHolder.albumArt);
        } else if(media.getDisplayTitle() != null && !media.getDisplayTitle().isEmpty()){
            viewHolder.albumArt.setImageResource(R.drawable.ic_audio_thumb);
        } else {
            viewHolder.albumArt.setImageResource(R.drawable.ic_white_placeholder);
        }

        return convertView;
    }
}
