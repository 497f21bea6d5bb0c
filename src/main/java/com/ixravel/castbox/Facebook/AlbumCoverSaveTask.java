/*
 * Downloads an image from a URL on a background thread, scales it to fit 1920 by 1080, and writes
 * it as a JPEG file back on the main thread. doInBackground uses only the first DownloadParams and
 * keeps it in a field so the post-execute step knows the target file. Nothing is written when the
 * download fails.
 */
package com.ixravel.castbox.Facebook;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixravel.castbox.CastItApplication;
import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AlbumCoverSaveTask extends AsyncTask {

    /**
     * Written by ScaleTransformation as a side effect of scaling; being static, they hold the size
     * from the most recent transform of any task.
     */
    static int scaledWidth, scaledHeight;
    private DownloadParams target;

    protected Bitmap decodeCover(DownloadParams... params) {
        target = params[0];
        Bitmap b = null;

        try {
            // sqrt(1920 * 1080) is exactly 1440, so Picasso first bounds the image within a
            // 1440-pixel square. The transformation then makes a landscape image 1920 wide and any
            // other image 1080 high.
            int targetSize = (int)Math.ceil(Math.sqrt(1920 * 1080));
            // get() loads synchronously, which is why it runs from doInBackground; an IOException
            // leaves the result null.
            b = Picasso.with(CastItApplication.getContext()).load(target.url)
                        .transform(new ScaleTransformation(1920, 1080)).resize(targetSize, targetSize).centerInside().get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return b;
    }

    protected void saveBitmap(Bitmap b) {
        super.onPostExecute(b);

        if (b != null) {
            OutputStream os = null;
            try {
                os = new FileOutputStream(target.file);
                // Written as JPEG at quality 100 into target.file, replacing any existing content.
                b.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null)
                        os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return decodeCover((DownloadParams[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        saveBitmap((Bitmap)o);
    }
}
