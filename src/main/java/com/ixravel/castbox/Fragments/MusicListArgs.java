package com.ixravel.castbox.Fragments;

import com.ixravel.castbox.Content.CastMedia;

import java.util.List;

/**
 * Hands a ready-made song list to SongListFragment; name and url are carried along.
 */
public class MusicListArgs {
    public List<CastMedia> items;
    public String name, url;
}
