/*
 * Keeps the Dropbox browsing state in static fields that DropBoxListTask and MediaLoadTask read
 * and write directly. A list task walks a folder tree with listFolder, then buildMedia sorts the
 * found files by MIME type into per-category CastMedia lists, each paired index for index with a
 * list of Dropbox entries. startLoading then runs loadBatch, which starts one MediaLoadTask per
 * item for the next ten or fewer; the last task to finish advances that category's loaded counter
 * and clears loading. getCount, getMedia and hasMore follow these counters, and the static methods
 * reach the fragment through the last constructed instance, so one must exist first.
 */
package com.ixravel.castbox.Content;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.ixravel.castbox.Fragments.MainGridFragment;
import com.ixravel.castbox.Server.FFileType;
import com.ixravel.castbox.adapters.DropBoxAdapter;
import com.ixravel.castbox.dropbox.DropboxManager;

import java.util.ArrayList;
import java.util.List;

public class DropBoxContent {

    /**
     * Category that DropBoxListTask reads to pick the media type of the first batch after listing.
     */
    DROPBOX_LEVEL level;

    static GridView gridView;
    private  static ListView listView;
    /**
     * Tasks of the current batch still running; each MediaLoadTask decrements it on completion,
     * and the one that brings it to 0 closes the batch.
     */
    static int pendingLoads = 0;
    /**
     * Size of the current batch, added in one step to the category's loaded counter when the batch
     * closes.
     */
    static int batchSize = 0;
    /**
     * Loaded counters: how many items at the front of each category list have had a link fetch
     * attempted; they only grow by whole batches.
     */
    static int photosLoaded;
    static int videosLoaded;
    static int musicLoaded;

    /**
     * True while listing or a batch runs; startLoading skips while it is set, and listFolder lists
     * nothing unless it is set.
     */
    static boolean loading = false;
	static boolean listed = false;

    private static List<CastMedia> allMedia;
    /**
     * Each CastMedia list is parallel to the Entry list of the same category: buildMedia appends
     * to both together and MediaLoadTask reads both with one index.
     */
    static List<CastMedia> photos;
    static List<CastMedia> videos;
    static List<CastMedia> music;
    static List<DropboxAPI.Entry> photoFiles;
    static List<DropboxAPI.Entry> videoFiles;
    static List<DropboxAPI.Entry> musicFiles;
    private static List<DropboxAPI.Entry> allFiles;

    DropBoxAdapter adapter;
    private Fragment fragment;
    private ArrayList<String> paths;
    private static DropBoxListTask listTask;

    /**
     * Last constructed object, used by the static methods to reach its fragment and to run
     * loadBatch.
     */
    private static DropBoxContent instance;
	
    /**
     * Replaces the shared static lists and zeroes the counters, so a new object drops what an
     * earlier one collected; paths belongs to each object.
     */
    public DropBoxContent(Fragment frag){
        fragment = frag;
        paths = new ArrayList<String>();
        allMedia = new ArrayList<CastMedia>();
        photos = new ArrayList<CastMedia>();
        videos = new ArrayList<CastMedia>();
        music = new ArrayList<CastMedia>();
        photoFiles = new ArrayList<DropboxAPI.Entry>();
        videoFiles = new ArrayList<DropboxAPI.Entry>();
        musicFiles = new ArrayList<DropboxAPI.Entry>();
        allFiles = new ArrayList<DropboxAPI.Entry>();
        photosLoaded = 0;
        videosLoaded = 0;
        musicLoaded = 0;
        instance = this;
    }

    /**
     * Returns the loaded counter rather than the list size, so a view sees only items whose batch
     * has closed; for example 25 photos after two batches give 20.
     */
    public static int getCount(DROPBOX_LEVEL level){
        int count = 0;
        switch (level){
            case PHOTOS:
                count = photosLoaded;
                break;
            case VIDEOS:
                count = videosLoaded;
                break;
            case MUSIC:
                count = musicLoaded;
                break;
        }
        return count;
    }

    /**
     * An index past the end of the list makes ArrayList.get throw IndexOutOfBoundsException, so
     * callers keep the index below getCount.
     */
    public static CastMedia getMedia(DROPBOX_LEVEL level, int index){
        CastMedia media = null;
        switch (level){
            case PHOTOS:
                media = photos.get(index);
                break;
            case VIDEOS:
                media = videos.get(index);
                break;
            case MUSIC:
                media = music.get(index);
                break;
        }
        return media;
    }

    /**
     * Needs the fragment to be a MainGridFragment, or the cast throws ClassCastException.
     */
    public static void refreshGrid(){
        ((MainGridFragment) instance.fragment).showProgress();
    }

    /**
     * Only one batch runs at a time, because pendingLoads and batchSize are shared by all
     * categories.
     */
    public static void startLoading(CastMedia.MEDIA_TYPE type){
        if (!loading) {
            instance.loadBatch(type);
        }
    }

    // Recursively collects all files below the given folder
    void listFolder(String path){
		// loading is checked for each folder, so once reset clears it, later folders are skipped.
		if (loading){
			try {
				// Subfolders are walked depth first; only files reach paths and allFiles, in
				// listing order.
				for (DropboxAPI.Entry child : DropboxManager.getApi().metadata(path, 0, null, true, null).contents) {
	                if (child.isDir){
	                    listFolder(child.path);
	                }else {
	                    paths.add(child.path);
                        allFiles.add(child);
	                }
	            }
			} catch (DropboxException e) {
				// A folder whose listing fails is logged and left out, and the caller's walk goes
				// on with the next entry.
				e.printStackTrace();
			}
		}	
	}
	
    /**
     * Called by MediaLoadTask when a batch closes; it needs the same MainGridFragment cast as
     * refreshGrid.
     */
    public static void updateView(){
        ((MainGridFragment)instance.fragment).hideProgress();
    }
	
    // Starts one loader task per item for the next batch of up to 10 items
    @SuppressLint("NewApi")
	private void loadBatch(CastMedia.MEDIA_TYPE type){
        // loading is set before any task starts, so another startLoading call is ignored until the
        // last task clears it.
        loading = true;
        int loadToIndex = 0;
        switch (type){
            case PHOTO:
                // A batch holds at most ten: with 25 photos and 20 loaded, 30 > 25, so loadToIndex
                // is 25 and pendingLoads is 5; with 40 photos they would be 30 and 10. When every
                // photo is already loaded, pendingLoads is 0, no task starts and loading stays
                // set.
                if (photosLoaded+10 > photos.size()){
                    //Remaining photos
                    loadToIndex = photos.size();
                    pendingLoads = photos.size() - photosLoaded;
                }else{
                    loadToIndex = photosLoaded+10;
                    pendingLoads = 10;
                }
                batchSize = pendingLoads;
                for (int f=photosLoaded; f<loadToIndex; f++){
                    MediaLoadTask mediaLoader = null;
                    // From Honeycomb on, plain execute runs AsyncTasks one after another, so the
                    // pool executor is requested to fetch a batch's links in parallel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mediaLoader = new MediaLoadTask(this, CastMedia.MEDIA_TYPE.PHOTO);
                        mediaLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, f);
                    } else {
                        mediaLoader = new MediaLoadTask(this, CastMedia.MEDIA_TYPE.PHOTO);
                        mediaLoader.execute(f);
                    }
                }
                break;
            case VIDEO:
                // Same batching as for photos, on the video lists.
                if (videosLoaded+10 > videos.size()){
                    //Remaining videos//
                    loadToIndex = videos.size();
                    pendingLoads = videos.size() - videosLoaded;
                }else {
                    loadToIndex = videosLoaded+10;
                    pendingLoads = 10;
                }
                batchSize = pendingLoads;
                for (int v=videosLoaded; v<loadToIndex; v++){
                    MediaLoadTask mediaLoader = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mediaLoader = new MediaLoadTask(this, CastMedia.MEDIA_TYPE.VIDEO);
                        mediaLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, v);
                    } else {
                        mediaLoader = new MediaLoadTask(this, CastMedia.MEDIA_TYPE.VIDEO);
                        mediaLoader.execute(v);
                    }
                }
                break;
            case MUSIC:
                // Same batching as for photos, on the music lists.
                if (musicLoaded+10 > music.size()){
                    //Remaining music//
                    loadToIndex = music.size();
                    pendingLoads = music.size() - musicLoaded;
                }else {
                    loadToIndex = musicLoaded+10;
                    pendingLoads = 10;
                }
                batchSize = pendingLoads;
                for (int s=musicLoaded; s<loadToIndex; s++){
                    MediaLoadTask mediaLoader = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mediaLoader = new MediaLoadTask(this, CastMedia.MEDIA_TYPE.MUSIC);
                        mediaLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s);
                    } else {
                        mediaLoader = new MediaLoadTask(this, CastMedia.MEDIA_TYPE.MUSIC);
                        mediaLoader.execute(s);
                    }
                }
                break;
        }
    }

    /**
     * Compares the loaded counter with the list size, so an empty category reports false at once.
     */
    public static boolean hasMore(DROPBOX_LEVEL level){
        boolean has = true;
        switch (level){
            case PHOTOS:
                if (photosLoaded >= photos.size()){
                    has = false;
                }
                break;
            case VIDEOS:
                if (videosLoaded >= videos.size()){
                    has = false;
                }
                break;
            case MUSIC:
                if (musicLoaded >= music.size()){
                    has = false;
                }
                break;
        }
        return has;
    }

	/**
	 * Clears loading first so a running listFolder stops descending, then cancels the list task
	 * and hides both views.
	 */
	public static void reset(){
		loading = false;
		listed = false;
		if (listTask != null){
            listTask.cancel(true);
        }
		if (gridView != null){
            gridView.setVisibility(View.GONE);
        }
        if (listView != null){
            listView.setVisibility(View.GONE);
        }
		// Non-empty lists are swapped for new ones and empty ones are kept, so every list is empty
		// afterwards and the counters restart at 0.
		if (allMedia != null && allMedia.size() > 0){
            allMedia.clear();
            allMedia = null;
            allMedia = new ArrayList<CastMedia>();
		}
        if (photos != null && photos.size() > 0){
            photos.clear();
            photos = null;
            photos = new ArrayList<CastMedia>();
        }
        if (videos != null && videos.size() > 0){
            videos.clear();
            videos = null;
            videos = new ArrayList<CastMedia>();
        }
        if (music != null && music.size() > 0){
            music.clear();
            music = null;
            music = new ArrayList<CastMedia>();
        }
        if (photoFiles != null && photoFiles.size() > 0){
            photoFiles.clear();
            photoFiles = null;
            photoFiles = new ArrayList<DropboxAPI.Entry>();
        }
        if (videoFiles != null && videoFiles.size() > 0){
            videoFiles.clear();
            videoFiles = null;
            videoFiles = new ArrayList<DropboxAPI.Entry>();
        }
        if (musicFiles != null && musicFiles.size() > 0){
            musicFiles.clear();
            musicFiles = null;
            musicFiles = new ArrayList<DropboxAPI.Entry>();
        }
        if (allFiles != null && allFiles.size() > 0){
            allFiles.clear();
            allFiles = null;
            allFiles = new ArrayList<DropboxAPI.Entry>();
        }
        photosLoaded = 0;
        videosLoaded = 0;
        musicLoaded = 0;
	}
	
	/**
	 * Must follow listFolder; it appends to the category lists without clearing them, so running
	 * it twice for one listing duplicates entries. Files that are not audio, video or image are
	 * dropped, and only audio and video get a duration of -1.
	 */
	final void buildMedia(){
        CastMedia media = null;
        for (DropboxAPI.Entry file : allFiles){
            media = null;
            switch (FFileType.fromMimeType(file.mimeType)) {
                case AUDIO:
                    media = new CastMedia(String.valueOf(file.bytes), file.fileName(), CastMedia.MEDIA_TYPE.MUSIC, file.mimeType, file.modified);
                    media.setDuration(-1);
                    music.add(media);
                    musicFiles.add(file);
                    break;
                case VIDEO:
                    media = new CastMedia(String.valueOf(file.bytes), file.fileName(), CastMedia.MEDIA_TYPE.VIDEO, file.mimeType, file.modified);
                    media.setDuration(-1);
                    videos.add(media);
                    videoFiles.add(file);
                    break;
                case IMAGE:
                    media = new CastMedia(String.valueOf(file.bytes), file.fileName(), CastMedia.MEDIA_TYPE.PHOTO, file.mimeType, file.modified);
                    photos.add(media);
                    photoFiles.add(file);
                    break;
            }
            // An unrecognised type leaves media null, so nothing is added to allMedia.
            if (media != null){
                allMedia.add(media);
            }
        }

	}

    /**
     * Category whose first batch DropBoxListTask starts once listing ends.
     */
    public enum DROPBOX_LEVEL {
        PHOTOS,
        VIDEOS,
        MUSIC
    }
}
