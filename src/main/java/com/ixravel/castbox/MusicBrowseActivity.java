/*
 * Builds a grid of music groups from the MediaStore in one pass: the songs are queried sorted by
 * the grouping column and then by title, and each run of equal column values becomes one
 * MusicListArgs. The list is stored in MediaListHolder and given to the grid adapter, so the
 * position that onItemClick returns indexes that same stored list.
 */
package com.ixravel.castbox;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.MediaListHolder;
import com.ixravel.castbox.Fragments.MusicListArgs;
import com.ixravel.castbox.adapters.AlbumGridAdapter;
import com.ixravel.castbox.cast.MusicQueryTask;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Grid of the songs grouped by album (extra "level" 1, kept as MediaListHolder's albums)
 * or by artist (level 2, its artists); a tap finishes with RESULT_OK and the group's
 * "position".
 */
public class MusicBrowseActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_selection);
        // A missing extra counts as 1. Any value other than 1, such as 2, selects grouping by
        // artist.
        boolean byAlbum = getIntent().getIntExtra("level", 1) == 1;
        List<MusicListArgs> groups = loadGroups(byAlbum ? MediaStore.Audio.Media.ALBUM : MediaStore.Audio.Media.ARTIST);
        if (byAlbum)
            MediaListHolder.setAlbums(groups);
        else
            MediaListHolder.setArtists(groups);

        ((TextView) findViewById(R.id.browse_title)).setText(byAlbum ? R.string.filter_albums : R.string.filter_music_artists);
        findViewById(R.id.back_icon).setOnClickListener(new MusicBrowseBackListener(this));
        GridView grid = (GridView) findViewById(R.id.album_grid);
        grid.setAdapter(new AlbumGridAdapter(this, groups));
        grid.setOnItemClickListener(this);
    }

    /**
     * One group per value of the column, its url the art of its first song that has one.
     */
    private List<MusicListArgs> loadGroups(String column) {
        List<MusicListArgs> groups = new ArrayList<MusicListArgs>();
        ContentResolver cr = getContentResolver();
        // The IS_MUSIC filter drops audio that is not marked as music. Sorting by the grouping
        // column first puts equal names next to each other, which the grouping loop below relies
        // on.
        Cursor c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MusicQueryTask.PROJECTION,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, column + ", " + MediaStore.Audio.Media.TITLE);
        // When the query yields no cursor, the result is an empty list and the grid shows nothing.
        if (c == null)
            return groups;
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex(column));
            // Only the last group is compared, so the sort order matters: rows with albums A, A, B
            // give group A with two songs and group B with one. TextUtils.equals treats two null
            // names as equal, so all songs with no value share one group.
            if (groups.isEmpty() || !TextUtils.equals(groups.get(groups.size() - 1).name, name)) {
                MusicListArgs group = new MusicListArgs();
                group.name = name;
                group.items = new ArrayList<CastMedia>();
                groups.add(group);
            }
            MusicListArgs group = groups.get(groups.size() - 1);
            CastMedia song = MusicQueryTask.toSong(cr, c);
            group.items.add(song);
            // The first song with a file path sets the url, and later songs never replace it. A
            // group whose songs have no paths keeps a null url.
            if (group.url == null && song.getFilePath() != null)
                group.url = song.getFileUrl();
        }
        c.close();
        return groups;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the index into the groups list that onCreate stored in MediaListHolder.
        setResult(Activity.RESULT_OK, new Intent().putExtra("position", position));
        finish();
    }
}
