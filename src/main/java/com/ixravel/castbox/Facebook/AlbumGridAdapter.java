/*
 * Supplies square grid cells for a list of Facebook albums. Each cell shows the album's cover from
 * the Graph API, its title and its photo count. Positions 0 and 1 use a top layout, and the rest
 * use the normal grid layout. Cells are recycled through AlbumRowHolder tags. setAccessToken must
 * be called before cells render, because the token is concatenated into every cover URL; until
 * then the URL carries the text "null".
 */
package com.ixravel.castbox.Facebook;

import android.app.Activity;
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
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    private List<FbAlbum> albums;
    private LayoutInflater inflater;
    /**
     * Side length in pixels of every cell, from getColumnWidth(2).
     */
    private int thumbSize;
    private String accessToken;

    public AlbumGridAdapter(Context context, List<FbAlbum> albums) {
        this.context = context;
        this.albums = albums;
        // The context must be an Activity; any other Context type throws ClassCastException here.
        this.inflater = ((Activity)this.context).getLayoutInflater();
        thumbSize = CastItApplication.getColumnWidth(2);
    }

    private void loadCover(int position, ImageView frame, FbAlbum album) {

        // Position 0 is decoded at a fixed 512 by 512, which does not depend on layout. Other
        // positions use fit(), which waits until the ImageView has been measured.
        if (position == 0) {
            Picasso.with(context).load(Uri.parse("https://graph.facebook.com/"
                    + album.getCoverId() + "/picture?access_token="
                    + accessToken)).placeholder(R.color.light_frame).resize(512, 512).centerCrop().into(frame);
        } else {
            Picasso.with(context).load(Uri.parse("https://graph.facebook.com/"
                    + album.getCoverId() + "/picture?access_token="
                    + accessToken)).placeholder(R.color.light_frame).fit().centerCrop().into(frame);
        }
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums != null ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell albums apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map to type 0 and all others to type 1; types must stay below the
        // count of 2 returned above.
        return position < 2 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        AlbumRowHolder holder;
        FbAlbum album = (FbAlbum)getItem(position);

        if (convertView == null) {

            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.album_grid_item_top, parent, false);
            } else {
                view = inflater.inflate(R.layout.album_grid_item, parent, false);
            }

            holder = new AlbumRowHolder(this);
            holder.nameView = (TextView)view.findViewById(R.id.txt_album_name);
            holder.imageView = (ImageView)view.findViewById(R.id.item_img);
            holder.countView = (TextView)view.findViewById(R.id.txt_photos_count);
            view.setTag(holder);
        }
        else {
            holder = (AlbumRowHolder)convertView.getTag();
            view = convertView;
        }
        // Cover and text are set on every call because a recycled cell may still show another
        // album.
        loadCover(position, holder.imageView, album);
        CastUtils.setTitleText(holder.nameView, album.getName());
        // Concatenating with "" turns the count into text; setText(int) would treat the number as
        // a resource id.
        holder.countView.setText(""+album.getPhotoCount());
        // Forces each cell to a thumbSize square regardless of the inflated layout's size.
        view.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));

        return view;
    }
}
