/*
 * A Picasso transformation that rescales a bitmap to a width or height limit and writes the
 * resulting size into AlbumCoverSaveTask's static fields. Its cache key depends only on the two
 * limits.
 */
package com.ixravel.castbox.Facebook;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ScaleTransformation implements Transformation {

    private int maxWidth;
    private int maxHeight;

    public ScaleTransformation(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    // Fits the longer side to its limit, keeps the aspect ratio and records the result size
    @Override
    public Bitmap transform(Bitmap source) {

        // For example, 2000 by 1000 is wider, so it becomes 1920 by (int)(1920 * 0.5) = 960. A
        // 1000 by 2000 image becomes 540 by 1080, and a square takes the else branch and becomes
        // 1080 by 1080.
        if (source.getWidth() > source.getHeight()) {
            AlbumCoverSaveTask.scaledWidth = maxWidth;
            double aspect = (double)source.getHeight() / source.getWidth();
            AlbumCoverSaveTask.scaledHeight = (int)(AlbumCoverSaveTask.scaledWidth * aspect);
        } else {
            AlbumCoverSaveTask.scaledHeight = maxHeight;
            double aspect = (double)source.getWidth() / source.getHeight();
            AlbumCoverSaveTask.scaledWidth = (int)(AlbumCoverSaveTask.scaledHeight * aspect);
        }
        Bitmap result = Bitmap.createScaledBitmap(source, AlbumCoverSaveTask.scaledWidth, AlbumCoverSaveTask.scaledHeight, false);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made, as Picasso requires.
        if (result != source) {
            source.recycle();
        }

        return result;
    }

    @Override
    public String key() {
        // Picasso combines this key with the request's key to cache results, so instances with
        // equal limits share cached bitmaps.
        return maxWidth + "x" + maxHeight;
    }
}
