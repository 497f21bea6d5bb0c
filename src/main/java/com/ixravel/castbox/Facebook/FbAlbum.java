/*
 * Holds a Facebook album's id, name, photo count and cover photo id as given at construction, with
 * no setters. The album type starts as GENERAL and the media list starts empty; neither has a
 * getter.
 */
package com.ixravel.castbox.Facebook;

import com.ixravel.castbox.Content.CastMedia;

import java.util.ArrayList;
import java.util.List;

public class FbAlbum {

    public enum ALBUM_TYPE {
        VIDEO,
        TAG,
        GENERAL
    }

    private String id;
    private String name;
    private List<CastMedia> media;
    private ALBUM_TYPE albumType;
    private int photoCount;
    private String coverId;

    public FbAlbum(String id, String name, int photoCount, String coverId) {
        this.id = id;
        this.name = name;
        this.media = new ArrayList<CastMedia>();
        this.albumType = ALBUM_TYPE.GENERAL;
        this.photoCount = photoCount;
        this.coverId = coverId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getCoverId() {
        return coverId;
    }
}
