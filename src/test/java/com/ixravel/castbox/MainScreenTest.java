/*
 * Checks that starting the app with two photos in a temporary folder shows the three top bar icons
 * and the gallery photos filter name. It also checks that the photo grid ends up holding and
 * laying out both photos.
 */
package com.ixravel.castbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Test
    public void startShowsTheTopBarAndTheGalleryPhotos() throws Exception {
        // The byte contents differ; no modification time is set, since only the count is checked.
        Files.write(new File(media.getRoot(), "beach.jpg").toPath(), new byte[] {1});
        Files.write(new File(media.getRoot(), "forest.jpg").toPath(), new byte[] {2});
        AppHost.prepare(media.getRoot());

        CastItMain main = AppHost.start(null);

        for (int id : new int[] {R.id.top_source_icon, R.id.top_filter_name, R.id.top_device_icon})
            assertTrue(main.findViewById(id).isShown());
        assertEquals(main.getString(R.string.filter_gallery_photos), CastItMain.filterNameView.getText().toString());
        GridView grid = (GridView) main.findViewById(R.id.photo_grid);
        // Both counts must reach 2: the adapter's items and the grid's laid-out rows.
        assertTrue(AppHost.idleUntil(() -> grid.getCount() == 2 && grid.getChildCount() == 2, 5000));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
