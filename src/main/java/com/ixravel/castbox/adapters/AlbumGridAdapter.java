/*
 * Feeds a two-column grid of album cells from a list of MusicListArgs, each cell square at the
 * width given by CastItApplication.getColumnWidth(2). getView inflates the top layout for the
 * first two positions and the regular layout after that. It caches the cover, title and count
 * views in an AlbumViewHolder stored as the view's tag. It then binds the cover art through
 * Picasso, the album name and the number of items.
 */
package com.ixravel.castbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.R;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Fragments.MusicListArgs;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MusicListArgs> albums;
    /**
     * Side of each square cell in pixels, fixed at construction.
     */
    private int columnWidth;

    public AlbumGridAdapter(Context context, List<MusicListArgs> albums) {
        this.context = context;
        this.albums = albums;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        columnWidth = CastItApplication.getColumnWidth(2);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return albums != null ? albums.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 get type 0, the top layout, and all later positions get type 1, so a
        // recycled view is only reused for a position of its own layout.
        return position < 2 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        MusicListArgs album = position != -1 ? albums.get(position) : null;

        AlbumViewHolder holder;

        if (view == null) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                view = inflater.inflate(R.layout.album_grid_item_top, parent, false);
            } else {
                view = inflater.inflate(R.layout.album_grid_item, parent, false);
            }
            holder = new AlbumViewHolder(this);
            holder.cover = (ImageView) view.findViewById(R.id.item_img);
            holder.title = (TextView) view.findViewById(R.id.txt_album_name);
            holder.count = (TextView) view.findViewById(R.id.txt_photos_count);

            view.setTag(holder);
        } else {
            holder = (AlbumViewHolder) view.getTag();
        }

        if (album != null) {
            // Without a url the default art is set directly; with one, the default art shows as
            // placeholder until Picasso delivers the image.
            if (album.url != null) {
                Picasso.with(context).load(album.url).placeholder(R.drawable.default_album_art).fit(). centerCrop().into(holder.cover);
            } else {
                holder.cover.setImageResource(R.drawable.default_album_art);
            }
            CastUtils.setTitleText(holder.title, album.name);
            holder.count.setText("" + album.items.size());
        }
        // Set on every bind, so new and recycled cells alike get columnWidth by columnWidth.
        view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        return view;
    }
}
