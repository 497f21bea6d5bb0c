/*
 * Keeps the app-wide playback state in static fields. These hold the media list, the current
 * media, an index, a playlist index, cached files and one refresh listener. Selection is a flag on
 * each CastMedia. setCurrentMedia and refreshSelection move that flag and call the listener so a
 * view can redraw.
 */
package com.ixravel.castbox;

import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Interface.RefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CastMediaManager {

	private static List<CastMedia> mediaList = new ArrayList<CastMedia>();
	private static List<File> fileList = new ArrayList<File>();
	
	private static int currentIndex = 0;
	private static int playlistIndex = 0;
	
	private static CastMedia currentMedia = null;
	
	private static RefreshListener mediaListener;
	
	
	
	public static List<CastMedia> getMediaList() {
		return mediaList;
	}

	public static void setCurrentIndex(int index) {
		currentIndex = index;
	}
	
	/**
	 * Clears the flag on the old media, then sets it on the new one, calling the listener after
	 * each step. A change between two non-null items therefore fires the listener twice.
	 */
	public static void setCurrentMedia(CastMedia media) {
		if(currentMedia != null) {
			currentMedia.setSelected(false);
			notifyMediaListener();
		}
		currentMedia = media;
		if(currentMedia != null) {
			currentMedia.setSelected(true);
			notifyMediaListener();
		}
	}
	
	public static void setMediaListener(RefreshListener listener) {
		mediaListener = listener;
	}
	
	public static void setMediaList(List<CastMedia> list) {
		mediaList = list;
	}
	
	public static void refreshSelection(boolean notify) {
		List<CastMedia> list = getMediaList();
		if(list != null) {
			for(CastMedia item : list) {
				item.setSelected(false);
				// Items are matched by hashCode, not by reference, so any item with the same hash
				// as the current media is marked selected as well.
				if(currentMedia != null && currentMedia.hashCode() == item.hashCode()) {
					item.setSelected(true);
				}
			}
			if(notify)
				notifyMediaListener();
		}
	}
	
	public static List<File> getFileList() {
		return fileList;
	}
	
	
	public static void setPlaylistIndex(int index) {
		playlistIndex = index;
	}
	
	
	public static int getCurrentIndex() {
		return currentIndex;
	}
	
	
	public static CastMedia getCurrentMedia() {
		return currentMedia;
	}
	
	/**
	 * Deletes each non-null file, ignoring whether the delete succeeded, then empties the list.
	 */
	public static void deleteCachedFiles() {
		List<File> list = getFileList();
		if(list != null && list.size() > 0) {
			for(File item : list) {
				if(item != null)
					item.delete();
			}
			list.clear();
		}
	}
	
	
	private static void notifyMediaListener() {
		if(mediaListener != null)
			mediaListener.onRefresh();
	}
	
	
}
