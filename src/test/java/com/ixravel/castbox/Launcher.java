package com.ixravel.castbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the device would (README, "Start"): media from the folder in castbox.media.dir,
 * stand-in devices from their settings. Writes target/screen.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The folder comes from the castbox.media.dir property and falls back to "media" under the
        // working directory.
        AppHost.prepare(new File(System.getProperty("castbox.media.dir", "media")));
        CastItMain main = AppHost.start(null);
        // the device's clock moves as time passes, so delayed work (thumbnails, timers) runs
        AppHost.idleInTime(() -> false, 10, 2000);
        View decor = main.getWindow().getDecorView();
        // The decor view must have been laid out by now, since a bitmap cannot have zero width or
        // height.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream fails when the
        // target folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (target/screen.png):");
        for (String text : AppHost.visibleTexts(decor))
            System.out.println("  " + text);
    }
}
