package com.ixravel.castbox.Content;

import com.ixravel.castbox.Fragments.MusicListArgs;

import java.util.List;

/**
 * Process-wide holder for two media lists; it stores the caller's list references as given and
 * starts with both null until set.
 */
public class MediaListHolder {

    private static List<MusicListArgs> primaryMedia;
    private static List<MusicListArgs> secondaryMedia;

    public static List<MusicListArgs> getPrimaryMedia() {
        return primaryMedia;
    }

    public static void setPrimaryMedia(List<MusicListArgs> primaryMedia) {
        MediaListHolder.primaryMedia = primaryMedia;
    }

    public static List<MusicListArgs> getSecondaryMedia() {
        return secondaryMedia;
    }

    public static void setSecondaryMedia(List<MusicListArgs> secondaryMedia) {
        MediaListHolder.secondaryMedia = secondaryMedia;
    }
}
