package com.ixravel.castbox;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Implements the support library's drawer listener. Only the slide and closed callbacks carry
 * logic.
 */
class DrawerAutoCloseListener implements DrawerLayout.DrawerListener
{
    final NavigationDrawerController drawer;
    private boolean canClose;

    DrawerAutoCloseListener(NavigationDrawerController drawer)
    {
        this.drawer = drawer;
        canClose = true;
    }

    public void onDrawerStateChanged(int newState)
    {

    }

    public void onDrawerOpened(View drawerView)
    {

    }

    /**
     * The flag makes only the first slide event of each drawer movement close the filter list. It
     * is reset on close.
     */
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        if (canClose)
        {
            // Handle only the first slide event until onDrawerClosed resets the flag
            canClose = false;

            // Hide the filter list while the drawer slides
            drawer.close();
        }
    }

    public void onDrawerClosed(View drawerView)
    {
        canClose = true;
    }
}
