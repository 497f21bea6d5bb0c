package com.ixravel.castbox.Fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.CastUtils;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;
import com.ixravel.castbox.Facebook.DownloadParams;
import com.ixravel.castbox.Server.FFile;
import com.ixravel.castbox.Server.FFileType;
import com.ixravel.castbox.Server.ServedFile;
import com.ixravel.castbox.Server.ServedFileRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaCastFragment extends Fragment {

	public int requestedOrientation;

	public MediaCastFragment() {
		
	}
	
	/**
	 * Create a Video cast item.
	 * @param folderId
	 * @param video
	 * @return
	 */
	private com.google.android.gms.cast.MediaInfo buildVideoCast(String folderId, CastMedia video) {
		// The media id is the title, and the file URL is the local server base plus that id,
		// e.g. "<server>/clip.mp4".
		String serverUrl = CastUtils.getServerUrl();
		String mediaId = ""+video.getTitle();
		String mimeType = video.getContentType();
		String fileUrl = serverUrl+"/"+mediaId;
		// The MIME string is split at its first '/', e.g. "video/mp4" gives "video" and "mp4". A
		// string without '/' makes indexOf return -1 and substring throw.
		org.teleal.cling.support.model.Res res =  new org.teleal.cling.support.model.Res(
				new org.teleal.common.util.MimeType(
						mimeType.substring(0, mimeType.indexOf('/')),
						mimeType.substring( mimeType.indexOf('/') + 1)), 8*1024l, fileUrl);
		
		org.teleal.cling.support.model.item.VideoItem videoItem = new org.teleal.cling.support.model.item.VideoItem(
				mediaId, folderId, mediaId, "", 
				res);
		// Registering under the same id puts the file in the registry, which buildCast clears
		// first.
		ServedFileRegistry.register(mediaId, new ServedFile(mediaId, videoItem, video.getLocalPath()));
		
		return CastUtils.buildVideoMediaInfo(mediaId, fileUrl, mimeType);
	}

	/**
	 * Create a Photo cast item.
	 * @param folderId
	 * @param photo
	 * @return
	 */
	private com.google.android.gms.cast.MediaInfo buildPhotoCast(String folderId, CastMedia photo) {
		String serverUrl = CastUtils.getServerUrl();
		String mediaId = ""+photo.getTitle();
		String mimeType = photo.getContentType();
		String fileUrl = serverUrl+"/"+mediaId;
		org.teleal.cling.support.model.Res res =  new org.teleal.cling.support.model.Res(
				new org.teleal.common.util.MimeType(
						mimeType.substring(0, mimeType.indexOf('/')),
						mimeType.substring( mimeType.indexOf('/') + 1)), 1337l, fileUrl);
		
		org.teleal.cling.support.model.item.ImageItem imageItem = new org.teleal.cling.support.model.item.ImageItem(
				"1", "3", photo.getTitle(), "", 
				res);
		// The registry is cleared here as well, so only this photo stays registered.
		ServedFileRegistry.clear();
		// The photo's file path is taken from its getLocalPath() value, parsed as a Uri.
		ServedFileRegistry.register(mediaId, new ServedFile(mediaId, imageItem, Uri.parse(photo.getLocalPath()).getPath()));		
		
		return CastUtils.buildMediaInfoWithImage(mediaId, fileUrl, Uri.parse(photo.getLocalPath()), mimeType, photo.getRotation());
	}

	/**
	 * Create a Music cast item.
	 * @param folderId
	 * @param music
	 * @return
	 */
	private com.google.android.gms.cast.MediaInfo buildMusicCast(String folderId, CastMedia music) {
		// The FFile takes the title as its name, getLocalPath() (the file path) as its path and
		// getContentType() as its MIME type.
		FFile file = new FFile(music.getTitle(), music.getLocalPath(), music.getContentType(), FFileType.AUDIO);
		
		String serverUrl = CastUtils.getServerUrl();
		String mediaId = ""+file.getName();
		String mimeType = file.getMimeType();
		String fileUrl = serverUrl+"/"+mediaId;
		String title = music.getDisplayTitle();
		org.teleal.cling.support.model.Res res =  new org.teleal.cling.support.model.Res(
				new org.teleal.common.util.MimeType(
						mimeType.substring(0, mimeType.indexOf('/')),
						mimeType.substring( mimeType.indexOf('/') + 1)), 1337l, fileUrl);
		
		org.teleal.cling.support.model.item.AudioItem audioItem = new org.teleal.cling.support.model.item.AudioItem(
				mediaId, folderId, file.getName(), "", 
				res);

		ServedFileRegistry.register(mediaId, new ServedFile(mediaId, audioItem, file.getPath()));
		
		// Uses the display title when one exists; otherwise falls back to the media id.
		if(title != null)
			return CastUtils.buildMusicMediaInfo(title, fileUrl, mimeType);		
		return CastUtils.buildMusicMediaInfo(mediaId, fileUrl, mimeType);
	}

	/**
	 * Build a cast for a casting device, given the type of label the node corresponds and the
	 * media information you wish to cast.
	 * @param type
	 * @param node
	 * @return
	 */
	public com.google.android.gms.cast.MediaInfo buildCast(MEDIA_TYPE type, Object node) {
		com.google.android.gms.cast.MediaInfo mediaInfo = null;
		// Clearing first means only the item about to be cast can be served. A null node or an
		// unhandled type returns null.
		ServedFileRegistry.clear();
		if(node != null){
			switch(type) {
			case PHOTO:
				// The folder ids are fixed per type: "3" for photo, "1" for video, "2" for music.
				mediaInfo = buildPhotoCast("3", (CastMedia)node);
				break;
			case VIDEO:
				mediaInfo = buildVideoCast("1", (CastMedia) node);
				break;
			case MUSIC:
				mediaInfo = buildMusicCast("2", (CastMedia) node);
				break;
			default: 
				break;
			}
		}
		
		return mediaInfo;
	}

	/**
	 * Caches a thumbnail.
	 * @param media
	 * @return
	 */
	public File downloadThumbnail(CastMedia media) {
	    File result = null;
	    try {
			// If creating the temp file fails, there is no file to download into.
			result = File.createTempFile("castitCache", ".jpeg", getActivity().getCacheDir());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	    DownloadParams params = new DownloadParams();
	    params.file = result;
	    params.url =  media.getRemoteUrl();
	    // The download runs on its own thread, so the returned file may still be empty when this
	    // method returns.
	    Thread downloadTask = new Thread(new PhotoLoadTask(this, params));
	    downloadTask.start();
	    
	    // Cached files are recorded in the shared file list only when creation succeeded.
	    if(result != null)
	    	CastMediaManager.getFileList().add(result);
	    return result;
	}

	/**
	 * Caches a photo thumbnail
	 * @param media
	 * @return
	 */
    public File saveThumbnail(CastMedia media) {
    	File result = null;
	    try {
			result = File.createTempFile("castitCache", ".jpeg", getActivity().getCacheDir());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	// The image is read from the path returned by getLocalPath(). A file that can't be decoded
    	// gives no thumbnail.
    	Bitmap thumbnailBitmap = BitmapFactory.decodeFile(media.getLocalPath());
    	if (thumbnailBitmap == null) {
    		result.delete();
    		return null;
    	}
	    // Quality 100 is the highest JPEG quality.
	    thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	    byte[] imageFile = bos.toByteArray();
	    
	    FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(result);
			fos.write(imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	    if(result != null)
	    	CastMediaManager.getFileList().add(result);

    	
    	return result;
    }
    
    /**
     * Creation of the main lifecycle of the fragment.
     */
    @Override
	public void onCreate(Bundle savedInstance) {
    	super.onCreate(savedInstance);
    	
    	// Clears any orientation lock, so the activity may rotate freely while this fragment is in
    	// use.
    	requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		if(this.getActivity() != null)
			this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
