/*
 * Media item that a caller fills in through setters, shown by toString as a type-prefixed title.
 * Both constructors give every field not passed in the same starting value, and setFilePath keeps
 * filePath and fileUrl in step. The getters return stored values without any conversion.
 */
package com.ixravel.castbox.Content;

import android.graphics.Bitmap;

/**
 * Media item with text fields defaulting to "" rather than null, except displayTitle, which starts
 * null.
 */
public class CastMedia {
	
	public enum MEDIA_TYPE {
		PHOTO,
		VIDEO,
		MUSIC,
		VOID
	}
	
	private String id;
	private String title;
	private MEDIA_TYPE mediaType;
	private String contentType;
	private String date;
	private int duration;
	private String caption;
	private String tag;
	private Bitmap thumbnail;
	private String localPath;
	private String remoteUrl;
	private String filePath;
	private String fileUrl;
	private String album;
	private String genre;
	private boolean selected;
	@SuppressWarnings("rawtypes")
	com.dropbox.client2.b dropboxEntry;
	private String displayTitle;
	private int rotation;
	
	public CastMedia() {
		id = "";
		title = "";
		mediaType = MEDIA_TYPE.VOID;
		contentType = "";
		date = "";
		// Duration stays at -1 until setDuration is called, so a caller can tell an unset duration
		// from a real value of 0.
		duration = -1;
		caption = "";
		tag = "";
		thumbnail = null;
		localPath = "";
		remoteUrl = "";
		filePath = "";
		fileUrl="";
		album = "";
		genre = "";
		selected = false;
		dropboxEntry = null;
		displayTitle = null;
		rotation = 0;
	}
	
	@SuppressWarnings("rawtypes")
	public CastMedia(String id, String title, MEDIA_TYPE mediaType,String contentType, String date) {
		super();
		this.id = id;
		this.title = title;
		this.mediaType = mediaType;
		this.contentType = contentType;
		this.date = date;
		duration = -1;
		caption = "";
		tag = "";
		thumbnail = null;
		localPath = "";
		remoteUrl = "";
		filePath = "";
		fileUrl="";
		album = "";
		genre = "";
		selected = false;
		dropboxEntry = null;
		displayTitle = null;
		rotation = 0;
	}

	
	
	/*** GETTERS AND SETTERS **/
	
	public String getId() {
		return id;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public void setMediaType(MEDIA_TYPE mediaType) {
		this.mediaType = mediaType;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public MEDIA_TYPE getMediaType() {
		return mediaType;
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public String getContentType() {
		return contentType;
	}
	
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	public int getDuration() {
		return duration;
	}
	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
	
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		this.fileUrl = "file://"+filePath;
	}
	
	public String getLocalPath() {
		return localPath;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getRemoteUrl() {
		return remoteUrl;
	}
	
	public void setAlbum(String album) {
		this.album = album;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setGenre(String genre) {
		this.genre = genre;
	}
	
	public String getFileUrl() {
		return fileUrl;
	}
	
	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}
	
	public String getDate() {
		return date;
	}
	
	public String getAlbum() {
		return album;
	}
	
	public String getGenre() {
		return genre;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public String getDisplayTitle() {
		return displayTitle;
	}
	
	public int getRotation() {
		return rotation;
	}

	/**
	 * @return media's title prefixed with its type
	 */
	@Override
	public String toString() {
		String mediaTitle; 
		// A null mediaType makes this switch throw NullPointerException, because switching on an
		// enum dereferences it.
		switch (mediaType) {
		case PHOTO:
			mediaTitle = "Photo: " + title; 
			break;
		case VIDEO:
			mediaTitle = "Video: " + title; 
			break;
		case MUSIC:
			mediaTitle = "Music: " + title; 
			break;
		// VOID, the starting type of the no-arg constructor, falls here, so the title is left out;
		// for example PHOTO with title "beach" gives "Photo: beach".
		default:
			mediaTitle = "Media not recognized"; 

		}
		return mediaTitle;
	}
	
}
