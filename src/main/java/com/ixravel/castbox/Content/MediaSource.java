/*
 * Describes the sources the app can browse media from: each has a localized label and three
 * drawable ids for its active, enabled and tap states. The list is built on first request and kept
 * in a static field. Labels are therefore read from the application context only once, and every
 * later call returns the same list object.
 */
package com.ixravel.castbox.Content;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.R;

import java.util.ArrayList;

public class MediaSource {

    public String label;
    public int activeIcon;
    public int enabledIcon;
    public int tapIcon;

    private static ArrayList<MediaSource> sources;

    public MediaSource(String label, int active, int enabled, int tap) {
        this.label = label;
        activeIcon = active;
        enabledIcon = enabled;
        tapIcon = tap;
    }

    /**
     * An empty label and zero ids, where zero names no drawable resource.
     */
    public MediaSource() {
        label = "";
        activeIcon = 0;
        enabledIcon = 0;
        tapIcon = 0;
    }

    public static ArrayList<MediaSource> getSources() {
        if (sources == null) {
            sources = new ArrayList<MediaSource>();
            // Entries are added in gallery, music, Facebook order, so positions in the returned
            // list follow that order.
            sources.add(new MediaSource(CastItApplication.getContext().getString(R.string.sources_gallery),
                    R.drawable.ic_gallery_active, R.drawable.ic_gallery_enabled, R.drawable.ic_gallery_tap));
            sources.add(new MediaSource(CastItApplication.getContext().getString(R.string.sources_music),
                    R.drawable.ic_music_active, R.drawable.ic_music_enabled, R.drawable.ic_music_tap));
            sources.add(new MediaSource(CastItApplication.getContext().getString(R.string.sources_facebook),
                    R.drawable.ic_facebook_active, R.drawable.ic_facebook_enabled, R.drawable.ic_facebook_tap));
        }

        return sources;
    }

}
