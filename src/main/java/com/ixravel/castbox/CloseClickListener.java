/*
 * Click handler for the drawer's arrow button; each click hides the filter list without launching
 * any screen.
 */
package com.ixravel.castbox;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final NavigationDrawerController drawer;

    CloseClickListener(NavigationDrawerController drawer)
    {
        this.drawer = drawer;
    }

    public void onClick(View view)
    {
        drawer.close();
    }
}
