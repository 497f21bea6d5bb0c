/*
 * Keeps a static Facebook media list, adapter and API handle; clear empties the list in place and
 * drops the other two.
 */
package com.ixravel.castbox.Content;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.facebook.Session.StatusCallback;
import com.ixravel.castbox.Facebook.CastMediaAdapter;
import com.ixravel.castbox.adapters.VideoListAdapter;

import java.util.List;

public class FacebookContent {

	private static List<CastMedia> media;
	private static VideoListAdapter adapter;
	private static CastMediaAdapter api;
	
	/**
	 * Built for each object with this object as its content; its call method has an empty body.
	 */
	private StatusCallback statusCallback = new SessionStatusCallback(this);
	
	public FacebookContent(Fragment fragment) {
	}
	
	public static void clear(){
		if (media != null && media.size() > 0){
			media.clear();
		}
		adapter = null;
		api = null;
	}
	
	/**
	 * Has no body, so calling it changes no view.
	 */
	public void show(GridView gridView, ListView listView, FACE_FRAG_LEVEL level, 
			String getAlbum){

	}

	public enum FACE_FRAG_LEVEL {
	    PHOTOS,
	    VIDEOS,
	    ALBUM_PHOTOS
	}
	
}
