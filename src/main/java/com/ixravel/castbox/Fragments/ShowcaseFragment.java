/*
 * Fragment that shows one entry of CastMediaManager's shared media list as a cover image. onCreate
 * reads the entry's index from the "position" argument, and onCreateView inflates the layout,
 * fixes the photo target size and calls showCurrentMedia. That method picks a loader by media
 * type: a video thumbnail from the file path, music art through loadMediaImage, or a photo scaled
 * and turned by its stored rotation. Every load goes through Picasso into coverImage, and
 * onDestroy clears the image and drops the view references.
 */
package com.ixravel.castbox.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastMediaManager;
import com.ixravel.castbox.Content.CastMedia;
import com.ixravel.castbox.Content.CastMedia.MEDIA_TYPE;
import com.ixravel.castbox.Facebook.ScaleTransformation;
import com.ixravel.castbox.R;
import com.squareup.picasso.Picasso;

public class ShowcaseFragment extends Fragment {

    private View rootView;
    private int width;
    private int height;
    private ImageView coverImage;

    /**
     * Index into CastMediaManager's media list, read from the arguments in onCreate.
     */
    private int position;

    /**
     * Music entries use their file url as the image source, else the bundled default album art.
     */
    private void loadMediaImage(CastMedia media) {
        // A null file path selects the bundled art even though the other branch loads getFileUrl,
        // so the path serves only as a presence test.
        if (media.getFilePath() != null)
            Picasso
                .with(CastItApplication.getContext())
                .load(media.getFileUrl())
                .noFade()
                .fit()
                .centerInside()
                .into(coverImage);
        else
            Picasso
                .with(CastItApplication.getContext())
                .load(R.drawable.default_album_art)
                .noFade()
                .fit()
                .centerInside()
                .into(coverImage);

        // Music entries get the cover listener, photos get the overlay listener, and videos get
        // none.
        coverImage.setOnClickListener(new ShowcaseCoverListener(this));
    }

    private void showCurrentMedia() {

        // Out-of-range positions and null entries load nothing; example: with 3 entries, position
        // 3 fails the size check and the inflated cover stays as it is.
        if (CastMediaManager.getMediaList().size() > position) {
            final CastMedia media = CastMediaManager.getMediaList().get(position);
            if (media != null) {
                // Types other than VIDEO, MUSIC and PHOTO match no branch and load no image.
                MEDIA_TYPE type = media.getMediaType();
                if (type == MEDIA_TYPE.VIDEO) {
                    showVideoThumbnail(media);
                } else if (type == MEDIA_TYPE.MUSIC) {
                    loadMediaImage(media);
                } else if (type == MEDIA_TYPE.PHOTO) {
                    showPhotoThumbnail(media);
                }
            }
        }

    }

    private void showVideoThumbnail(CastMedia media) {
        // The path is prefixed with file: so Picasso treats it as a local file; the light frame
        // colour shows until loading finishes, and centerCrop fills the view's bounds.
        coverImage.setVisibility(View.VISIBLE);
        Picasso
            .with(CastItApplication.getContext())
            .load("file:"+media.getFilePath())
            .placeholder(R.color.light_frame)
            .fit()
            .centerCrop()
            .into(coverImage);
    }

    /**
     * Photo entries load from the remote URL when it is non-empty, else from the file url.
     */
    private void showPhotoThumbnail(CastMedia media) {
        coverImage.setVisibility(View.VISIBLE);
        final String remoteUrl = media.getRemoteUrl();

        // The photo's rotation in degrees.
        int rotation = media.getRotation();

        // An empty string falls back to the media's own url; the rotation selects the branch
        switch (rotation) {
            // Each rotation case builds the same request: ScaleTransformation, resize to width by
            // height, centerInside, then a turn by the case's angle; skipMemoryCache makes every
            // showing load the image again rather than reuse Picasso's memory cache. Example:
            // rotation 90 with the fixed 1024 by 768 size fits the photo inside 1024 by 768 and
            // turns it 90 degrees.
            case 90:
                // A null URL would throw here; only an exact empty string selects the file url.
                if (remoteUrl.contentEquals(""))
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(media.getFileUrl())
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .rotate(90.0F)
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                else
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(remoteUrl)
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .rotate(90.0F)
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                break;
            // Same request as the 90 case, turned 180 degrees.
            case 180:
                if (remoteUrl.contentEquals(""))
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(media.getFileUrl())
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .rotate(180.0F)
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                else
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(remoteUrl)
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .rotate(180.0F)
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                break;
            // Same request again, turned 270 degrees.
            case 270:
                if (remoteUrl.contentEquals(""))
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(media.getFileUrl())
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .rotate(270.0F)
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                else
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(remoteUrl)
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .rotate(270.0F)
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                break;
            // Any other rotation, 0 included, builds the request without a rotate step, so a value
            // such as 45 is shown unturned.
            default:
                if (remoteUrl.contentEquals(""))
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(media.getFileUrl())
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                else
                    Picasso
                        .with(CastItApplication.getContext())
                        .load(remoteUrl)
                        .transform(new ScaleTransformation(width, height))
                        .resize(width, height)
                        .centerInside()
                        .noFade()
                        .skipMemoryCache()
                        .into(coverImage);
                break;
        }

        // Replaces any earlier click listener on the same view.
        coverImage.setOnClickListener(new ShowcaseOverlayListener(this));

    }

    /**
     * Returns null before onCreateView has run and after onDestroy.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // getInt returns 0 when the key is missing, so the first entry is shown; a missing
        // arguments bundle throws here.
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        rootView = inflater.inflate(R.layout.video_showcase, container, false);
        coverImage = (ImageView) rootView.findViewById(R.id.videoplayer_cover_img);

        // Fixed target size for every photo request; video and music loads use fit() and ignore
        // it.
        width = 1024;
        height = 768;

        // Must come after the assignments above, since the photo path reads coverImage, width and
        // height.
        showCurrentMedia();
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even if onCreateView never did; clearing the bitmap
        // and the fields drops the image the view held.
        if (rootView != null) {
            rootView.destroyDrawingCache();
            rootView = null;
        }
        if (coverImage != null) {
            coverImage.setImageBitmap(null);
            coverImage.destroyDrawingCache();
            coverImage = null;
        }
    }
}
