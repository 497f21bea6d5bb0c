/*
 * Loads the signed-in user's Facebook videos, photos or album photos through the Graph API into a
 * caller-supplied list of CastMedia, one page at a time. Each public load method checks the
 * session and sends an asynchronous GET whose callback object hands the response back to a handle
 * or parse method here. These read the page's data array, append new items to the same shared
 * list, notify the ProgressListener, and request the next page with a callback that re-enters the
 * same parser. Paging stops at the last page or at the first item whose id is already in the list.
 */
package com.ixravel.castbox.Facebook;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Interface.ProgressListener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookMediaLoader {
    /**
     * Gets onLoaded after a page is parsed, and onProgress(0) when a video page leaves the list
     * still empty.
     */
    private ProgressListener listener;

    public FacebookMediaLoader(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * nextPageUrl only gates the call; the request itself comes from the response's own paging
     * data, and its callback re-enters handleAlbumResponse, so album pages load one after another.
     */
    private void requestNextPage(Response response, String nextPageUrl, List<CastMedia> mediaList) {
        if (nextPageUrl != null && !nextPageUrl.isEmpty()) {
            Request nextRequest = response.getRequestForPagedResults(Response.PagingDirection.NEXT);
            if (nextRequest != null) {
                Request.Callback callback = new AlbumPhotosNextCallback(this, mediaList);
                nextRequest.setCallback(callback);
                nextRequest.executeAsync();
            }
        }
    }

    /**
     * A missing data array leaves an empty array, which parseAlbumPhotos ignores; a missing
     * paging.next leaves the empty string, which stops paging.
     */
    void handleAlbumResponse(Response response, List<CastMedia> mediaList) {
        GraphObject go = response.getGraphObject();
        if (go != null) {
            JSONArray photos = new JSONArray();
            String nextPageUrl = "";
            try {
                photos = go.getInnerJSONObject().getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                nextPageUrl = go.getInnerJSONObject().getJSONObject("paging").getString("next");
            } catch(JSONException e) {}
            parseAlbumPhotos(photos, mediaList, nextPageUrl, response);
        }
    }

    /**
     * Used for the first and every later /me/videos page; a null session, a closed session or a
     * null graph object makes it return without touching the list or the listener.
     */
    void parseVideoPage(Session session, Response response, GraphObject go, List<CastMedia> mediaList) {
        if (session != null && session.isOpened() && go != null) {
            JSONObject jo = go.getInnerJSONObject();
            try {
                JSONArray images = jo.getJSONArray("data");
                if(images != null && images.length() > 0) {
                    // The try surrounds the whole loop, so one item missing picture, id, source or
                    // created_time abandons the rest of the page, unlike the per-item try in
                    // parsePhotoPage.
                    for(int i=0;i<images.length();i++) {
                        String imageUrl = images.getJSONObject(i).getString("picture");
                        String id = images.getJSONObject(i).getString("id");
                        String source = images.getJSONObject(i).getString("source");
                        String date = images.getJSONObject(i).getString("created_time");
                        // Fallback title when the video has no name, e.g. id "42" gives
                        // "fb_video_42".
                        String title = "fb_video_" + id;
                        try {
                            title = images.getJSONObject(i).getString("name");
                        } catch(Exception ex) {
                        }
                        // Stop at the first item that is already in the list
                        boolean alreadyInList = false;
                        if (mediaList.size() > 0) {
                            Iterator<CastMedia> iterator = mediaList.iterator();
                            while (iterator.hasNext()) {
                                CastMedia media = iterator.next();
                                // The duplicate check compares against getId(), which holds the
                                // Graph id passed as the first constructor argument.
                                if (media.getId().contentEquals(id)) {
                                    alreadyInList = true;
                                    break;
                                }
                            }
                        }
                        // Returning here also skips the onLoaded call and the next-page request
                        // below for this page.
                        if(alreadyInList) {
                            return;
                        }
                        CastMedia media = new CastMedia(id, title, CastMedia.MEDIA_TYPE.VIDEO, "video/mp4", date);
                        media.setDuration(-1);
                        media.setRemoteUrl(source);
                        media.setFilePath(imageUrl);
                        mediaList.add(media);
                        // Marks the new item selected when its title equals the title of the media
                        // CastMediaManager is currently playing, so the list shows it after a
                        // reload.
                        if (CastMediaManager.getCurrentMedia() != null && media.getTitle().contentEquals(CastMediaManager.getCurrentMedia().getTitle())) {
                            media.setSelected(true);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty list after parsing sends onProgress(0), which MediaListFragment treats as
            // "no videos found".
            if(mediaList.size() > 0) {
                listener.onLoaded();
                String nextPageUrl = "";
                try {
                    nextPageUrl = go.getInnerJSONObject().getJSONObject("paging").getString("next");
                } catch(JSONException e) {}
                // The session is checked again because it may have closed while this page's
                // request was in flight.
                if(nextPageUrl != null && !nextPageUrl.isEmpty() && response != null && session.isOpened()) {
                    requestNextVideoPage(session, response, mediaList);
                }
            } else {
                listener.onProgress(0);
            }
        }
    }

    /**
     * Its callback routes the next page back through handleMyPhotosResponse, so the chain ends
     * when a page has no next link or the session is no longer open.
     */
    private void requestNextPhotoPage(Session session, Response response, String nextPageUrl, List<CastMedia> mediaList) {
        if(session != null && session.isOpened() && nextPageUrl != null && !nextPageUrl.isEmpty()) {
            Request nextRequest = response.getRequestForPagedResults(Response.PagingDirection.NEXT);
            if (nextRequest != null) {
                Request.Callback callback = new PhotosNextPageCallback(this, session, mediaList);
                nextRequest.setCallback(callback);
                nextRequest.executeAsync();
            }
        }
    }

    /**
     * Shared by the first /me/photos page and every later one; missing data or paging fields are
     * handled as in handleAlbumResponse.
     */
    void handleMyPhotosResponse(Session session, Response response, List<CastMedia> mediaList) {
        GraphObject go = response.getGraphObject();
        if (go != null) {
            JSONArray photos = new JSONArray();
            String nextPageUrl = "";
            try {
                photos = go.getInnerJSONObject().getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                nextPageUrl = go.getInnerJSONObject().getJSONObject("paging").getString("next");
            } catch(JSONException e) {}
            parsePhotoPage(session, photos, mediaList, nextPageUrl, response);
        }
    }

    private void parsePhotoPage(Session session, JSONArray photos, List<CastMedia> mediaList, String nextPageUrl, Response response) {
        if(photos != null && photos.length() > 0) {
            int length = photos.length();
            for(int i = 0;i < length;i++) {
                // Each item has its own try, so a malformed photo is skipped and the rest of the
                // page still loads.
                try {
                    String id = photos.getJSONObject(i).getString("id");
                    String source = photos.getJSONObject(i).getString("source");
                    String date = photos.getJSONObject(i).getString("created_time");
                    String title = "fb_photo_" + id;
                    JSONArray images = null;
                    try {
                        images = photos.getJSONObject(i).getJSONArray("images");
                        // When an images array exists its first entry's source replaces the
                        // top-level source; if it is absent the top-level value stays.
                        source = images.getJSONObject(0).getString("source");
                    } catch(Exception ex) {
                    }
                    try {
                        title = photos.getJSONObject(i).getString("name");
                    } catch(Exception ex) {
                    }
                    // thumb starts as the full-size source and is replaced only if the lookup
                    // below succeeds, so a photo always gets some file path.
                    String thumb = source;
                    try {
                        if(images != null) {
                            // With fewer than three entries this throws, the catch swallows it,
                            // and thumb keeps the full-size source.
                            thumb = images.getJSONObject(2).getString("source");
                        } else {
                            thumb = photos.getJSONObject(i).getString("picture");
                        }
                    } catch(Exception ex) {
                    }
                    // Stop at the first item that is already in the list
                    boolean alreadyInList = false;
                    if (mediaList.size() > 0) {
                        Iterator<CastMedia> iterator = mediaList.iterator();
                        while (iterator.hasNext()) {
                            CastMedia media = iterator.next();
                            if (media.getId().contentEquals(id)) {
                                alreadyInList = true;
                                break;
                            }
                        }
                    }
                    if(alreadyInList) {
                        return;
                    }
                    CastMedia media = new CastMedia(id, title, CastMedia.MEDIA_TYPE.PHOTO, "image/jpeg", date);
                    media.setRemoteUrl(source);
                    media.setFilePath(thumb);
                    mediaList.add(media);
                    if (CastMediaManager.getCurrentMedia() != null && media.getTitle().contentEquals(CastMediaManager.getCurrentMedia().getTitle())) {
                        media.setSelected(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // onLoaded runs before the next page is requested, so the adapter shows each page as
            // soon as it is parsed.
            listener.onLoaded();
            requestNextPhotoPage(session, response, nextPageUrl, mediaList);
        } else {
            // An empty page still notifies, so a user with no photos gets the same refresh.
            listener.onLoaded();
        }
    }

    /**
     * Unlike parsePhotoPage, source, images, id and created_time are all required here: a missing
     * one throws and that photo is skipped. An empty or missing data array triggers no listener
     * call and no further paging.
     */
    private void parseAlbumPhotos(JSONArray photos, List<CastMedia> mediaList, String nextPageUrl, Response response) {
        if(photos != null && photos.length() > 0) {
            int length = photos.length();
            for(int i = 0;i < length;i++) {
                try {
                    String source = photos.getJSONObject(i).getString("source");
                    JSONArray images = photos.getJSONObject(i).getJSONArray("images");
                    String thumb;
                    // Example: an item with two images entries falls back to its picture field,
                    // while three or more uses the third entry's source.
                    if(images != null && images.length() > 2) {
                        thumb = images.getJSONObject(2).getString("source");
                    } else {
                        thumb = photos.getJSONObject(i).getString("picture");
                    }
                    String id = photos.getJSONObject(i).getString("id");
                    String date = photos.getJSONObject(i).getString("created_time");
                    String title = "fb_photo_" + id;
                    try {
                        title = photos.getJSONObject(i).getString("name");
                    } catch(Exception ex) {
                    }
                    // Stop at the first item that is already in the list
                    boolean alreadyInList = false;
                    if (mediaList.size() > 0) {
                        Iterator<CastMedia> iterator = mediaList.iterator();
                        while (iterator.hasNext()) {
                            CastMedia media = iterator.next();
                            if (media.getId().contentEquals(id)) {
                                alreadyInList = true;
                                break;
                            }
                        }
                    }
                    if(alreadyInList) {
                        return;
                    }
                    // Album items are not checked against the currently playing media, so none is
                    // marked selected here.
                    CastMedia item = new CastMedia(id, title, CastMedia.MEDIA_TYPE.PHOTO, "image/jpeg", date);
                    item.setRemoteUrl(source);
                    item.setFilePath(thumb);
                    mediaList.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            listener.onLoaded();
            requestNextPage(response, nextPageUrl, mediaList);
            return;
        }
    }

    /**
     * No next-link check here; parseVideoPage only calls this after finding a non-empty
     * paging.next.
     */
    private void requestNextVideoPage(Session session, Response response, List<CastMedia> mediaList) {
        if(session != null && session.isOpened()) {
            Request nextRequest = response.getRequestForPagedResults(Response.PagingDirection.NEXT);
            if (nextRequest != null) {
                Request.Callback callback = new VideosNextPageCallback(this, session, mediaList);
                nextRequest.setCallback(callback);
                nextRequest.executeAsync();
            }
        }
    }

    /**
     * For albumId "123" the path is "/123/photos"; the response goes through AlbumPhotosCallback
     * to handleAlbumResponse.
     */
    private void loadAlbumPhotos(Session session, List<CastMedia> mediaList, String albumId) {
        if (session != null && session.isOpened()) {
            final String graphPath = "/" + albumId + "/photos";
            Request request = new Request(session, graphPath, null, HttpMethod.GET, new AlbumPhotosCallback(this, mediaList));
            request.executeAsync();
        }
    }

    /**
     * A null or closed session returns silently, so the listener is never called and the list
     * stays as it was.
     */
    public void loadMyPhotos(Session session, List<CastMedia> mediaList) {
        if(session == null || !session.isOpened()) {
            return;
        }
        final String graphPath = "/me/photos";
        Request request = new Request(session, graphPath, null, HttpMethod.GET, new MyPhotosCallback(this, session, mediaList));
        request.executeAsync();
    }

    public void loadAlbum(Session session, List<CastMedia> mediaList, String albumId) {
        if(session != null && session.isOpened()) {
            loadAlbumPhotos(session, mediaList, albumId);
        }
    }

    /**
     * Entry point used by MediaListFragment; results arrive through MyVideosCallback and
     * parseVideoPage, and a null or closed session returns without any listener call.
     */
    public void loadMyVideos(Session session, List<CastMedia> mediaList) {
        if(session == null || !session.isOpened()) {
            return;
        }
        final String graphPath = "/me/videos";
        Request request = new Request(session, graphPath, null, HttpMethod.GET, new MyVideosCallback(this, session, mediaList));
        request.executeAsync();
    }
}
