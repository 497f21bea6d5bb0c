package com.ixravel.castbox.Content;

import com.ixravel.castbox.Fragments.MusicListArgs;

import java.util.List;

/**
 * Process-wide holder for the music browse's album and artist groups; it stores the caller's list
 * references as given and starts with both null until set.
 */
public class MediaListHolder {

    private static List<MusicListArgs> albums;
    private static List<MusicListArgs> artists;

    public static List<MusicListArgs> getAlbums() {
        return albums;
    }

    public static void setAlbums(List<MusicListArgs> albums) {
        MediaListHolder.albums = albums;
    }

    public static List<MusicListArgs> getArtists() {
        return artists;
    }

    public static void setArtists(List<MusicListArgs> artists) {
        MediaListHolder.artists = artists;
    }
}
