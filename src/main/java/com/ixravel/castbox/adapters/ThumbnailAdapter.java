/*
 * Fills a grid with square photo thumbnails for a list of CastMedia, with the first three cells in
 * the top layout. getView reuses the cached views from a ThumbnailViewHolder, then picks an image
 * source. It uses the item's file URL if present, otherwise a MediaStore mini-thumbnail found by
 * the item's id, whose path is stored back into the item, and otherwise a white placeholder.
 * loadThumbnail does the Picasso load for both found cases, and each bind also sets the selection
 * highlight and the cell size.
 */
package com.ixravel.castbox.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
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

public class ThumbnailAdapter extends ArrayAdapter<CastMedia> {

    private LayoutInflater inflater;
    private Context context;
    private int size;

    public ThumbnailAdapter(Context context, int textViewResourceId,
            List<CastMedia> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        inflater = ((Activity) this.context).getLayoutInflater();
        // Cell side in pixels, computed once and applied on every bind.
        size = CastItApplication.getColumnWidth(3);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 use gallery_row_item_top; position 3 onward use gallery_row_item.
        return position < 3 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CastMedia media = getItem(position);
        View view = convertView;
        ThumbnailViewHolder viewHolder;

        if (view == null) {

            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.gallery_row_item_top, parent, false);
            } else {
                view = inflater.inflate(R.layout.gallery_row_item, parent, false);
            }

            viewHolder = new ThumbnailViewHolder();
            viewHolder.thumb = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.title = (TextView) view.findViewById(R.id.item_name);
            viewHolder.background = (ImageView) view.findViewById(R.id.item_background);
            viewHolder.selector = (ImageView) view.findViewById(R.id.item_selector);
            // Only the image is shown, so the name and background views are hidden once at
            // inflation.
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.background.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ThumbnailViewHolder) view.getTag();
        }
        // A null item skips all binding, so only the cell size below is applied.
        if (media != null) {
            // A file URL is used first. Otherwise, getId is taken as a MediaStore image id and
            // its mini thumbnail is looked up.
            if (media.getFileUrl() != null && !media.getFileUrl().isEmpty()) {

                loadThumbnail(position, viewHolder.thumb, media);

            } else {

                // An empty id leaves nothing to look up, so the placeholder is loaded.
                if (!media.getId().isEmpty()) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // parseLong throws if getId is not a numeric id.
                    Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(
                            CastItApplication.getContext().getContentResolver(), Long
                            .parseLong(media.getId()), MediaStore.Images.Thumbnails.MINI_KIND,
                            filePathColumn);

                    // Only the first row's DATA column is read as the thumbnail path.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        String filePath = cursor.getString(cursor.getColumnIndex(
                                MediaStore.Images.Media.DATA));
                        // The path is written into the shared item before loadThumbnail runs.
                        media.setFilePath(filePath);
                        // The cursor is closed on both branches before any image load starts.
                        cursor.close();

                        loadThumbnail(position, viewHolder.thumb, media);
                    } else {
                        if (cursor != null)
                            cursor.close();
                        Picasso.with(context).load(R.drawable.ic_white_placeholder).fit()
                                .into(viewHolder.thumb);
                    }
                } else {
                    // Loading the placeholder through Picasso, rather than setting it directly,
                    // also replaces any load still pending for this recycled view.
                    Picasso.with(context).load(R.drawable.ic_white_placeholder).fit().into(viewHolder.thumb);
                }

            }
            // Selected items show the selector tinted light_midtone_2 for the local device and
            // key_blue otherwise.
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
        }

        // Applied even for null items, so every cell keeps the square grid size.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return view;
    }

    /**
     * Loads getFileUrl with the light_frame colour as placeholder; the position only chooses the
     * size mode.
     */
    private void loadThumbnail(int position, ImageView thumb, CastMedia media) {

        // Only the first cell is decoded at 512x512. Others use the default fit. The image is
        // rotated by getRotation.
        if (position == 0) {
            Picasso.with(context).load(media.getFileUrl()).placeholder(R.color.light_frame).rotate(media
                    .getRotation()).resize(512, 512).centerCrop().into(thumb);
        } else {
            Picasso.with(context).load(media.getFileUrl()).placeholder(R.color.light_frame).rotate(media
                    .getRotation()).fit().centerCrop().into(thumb);
        }
    }
}
