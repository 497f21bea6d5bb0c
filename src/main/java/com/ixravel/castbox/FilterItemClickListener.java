/*
 * Handles taps in the filter list and chooses the action from the drawer's currentSection and the
 * tapped row. Rows that show a fragment in place record the row as the selected position. Rows
 * that open another screen save the activity state and pick a request code instead. The title is
 * then set to the row's name, and hideFilterList receives the code, which launches the screen once
 * the list has faded away.
 */
package com.ixravel.castbox;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener
{
    final NavigationDrawerController drawer;

    FilterItemClickListener(NavigationDrawerController drawer)
    {
        this.drawer = drawer;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // -1 means there is no screen to launch, and it stays -1 for rows that only switch
        // fragments.
        int requestCode = -1;
        // Row positions follow the order in which loadFilters adds each table, so the cases below
        // depend on that order. In the gallery, row 0 shows fragment 0 and row 1 shows fragment 1.
        if (drawer.currentSection == 0)
        {
            switch (position)
            {
                case 0:
                    drawer.activity.showFragment(0);
                    drawer.setSelectedPosition(position);
                    break;
                case 1:
                    drawer.activity.showFragment(1);
                    drawer.setSelectedPosition(position);
                    break;
            }
            drawer.setTitle(NavigationDrawerController.galleryFilters.get(position).name);
        }
        else if (drawer.currentSection == 1)
        {
            switch (position)
            {
                case 0:
                    drawer.activity.showFragment(2);
                    drawer.setSelectedPosition(position);
                    break;
                case 1:
                    // Example: music row 1 saves state and selects code 1234, and the title
                    // becomes the albums name. After the fade, MusicBrowseActivity opens at level
                    // 1, and selectedPosition keeps its previous row.
                    drawer.activity.saveState();
                    requestCode = 1234;
                    break;
                case 2:
                    drawer.activity.saveState();
                    requestCode = 1235;
                    break;
            }
            drawer.setTitle(NavigationDrawerController.musicFilters.get(position).name);
        }
        else if (drawer.currentSection == 2)
        {
            switch (position)
            {
                case 0:
                    drawer.activity.showFragment(3);
                    drawer.setSelectedPosition(position);
                    break;
                case 1:
                    drawer.activity.showFragment(4);
                    drawer.setSelectedPosition(position);
                    break;
                case 2:
                    drawer.activity.saveState();
                    requestCode = 123;
                    break;
            }
            drawer.setTitle(NavigationDrawerController.facebookFilters.get(position).name);
        }
        else if (drawer.currentSection == 3)
        {
            // Dropbox rows only record the selection here; no fragment is switched.
            switch (position)
            {
                case 0:
                    drawer.setSelectedPosition(position);
                    break;
                case 1:
                    drawer.setSelectedPosition(position);
                    break;
                case 2:
                    drawer.setSelectedPosition(position);
                    break;
            }
            drawer.setTitle(NavigationDrawerController.dropboxFilters.get(position).name);
        }
        // The launch happens only if the list is still visible, because hideFilterList does
        // nothing when it is already hidden.
        drawer.hideFilterList(requestCode);
    }
}
