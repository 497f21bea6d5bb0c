/*
 * Runs after the close-button fade started by hideFilterList and opens the screen that a filter
 * row asked for. Codes 1234 and 1235 open MusicBrowseActivity with "level" 1 or 2, and 123 opens
 * FacebookAlbumSelectionActivity. Each code is also passed on as the result request code, so the
 * returning result can be matched to it. Any other code opens nothing.
 */
package com.ixravel.castbox;

import android.content.Intent;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener
{
    final NavigationDrawerController drawer;
    private final int requestCode;

    FilterAnimationListener(NavigationDrawerController drawer, int requestCode)
    {
        this.drawer = drawer;
        this.requestCode = requestCode;
    }

    /**
     * Starting here, at the end of the fade, means the new screen appears only after the 200 ms
     * animation has finished.
     */
    public void onAnimationEnd(Animation animation)
    {
        Intent intent;
        switch (requestCode)
        {
            case 1234:
                intent = new Intent(drawer.activity, MusicBrowseActivity.class);
                intent.putExtra("level", 1);
                drawer.activity.startActivityForResult(intent, 1234);
                break;
            case 1235:
                intent = new Intent(drawer.activity, MusicBrowseActivity.class);
                intent.putExtra("level", 2);
                drawer.activity.startActivityForResult(intent, 1235);
                break;
            case 123:
                intent = new Intent(drawer.activity,
                        FacebookAlbumSelectionActivity.class);
                drawer.activity.startActivityForResult(intent, 123);
                break;
        }
    }

    public void onAnimationRepeat(Animation animation)
    {

    }

    public void onAnimationStart(Animation animation)
    {

    }
}
