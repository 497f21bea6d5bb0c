package com.ixravel.castbox;

import android.view.View;

/**
 * Implements the support library's drawer listener through its short method names. Only the slide
 * and closed callbacks carry logic.
 */
class DrawerAutoCloseListener implements android.support.v4.widget.h
{
    final NavigationDrawerController drawer;
    private boolean canClose;

    DrawerAutoCloseListener(NavigationDrawerController drawer)
    {
        this.drawer = drawer;
        canClose = true;
    }

    public void a(int newState)
    {

    }

    public void a(View drawerView)
    {

    }

    /**
     * The flag makes only the first slide event of each drawer movement close the filter list. It
     * is reset on close.
     */
    public void a(View drawerView, float slideOffset)
    {
        if (canClose)
        {
            // Handle only the first slide event until b(View) resets the flag
            canClose = false;

            // Hide the filter list while the drawer slides
            drawer.close();
        }
    }

    public void b(View drawerView)
    {
        canClose = true;
    }
}
