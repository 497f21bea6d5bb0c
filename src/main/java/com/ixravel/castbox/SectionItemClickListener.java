/*
 * Handles taps in the source drawer. selectSection applies the tapped source; then a new source
 * refreshes the source icon, while tapping the current one re-checks the row stored in
 * selectedSection.
 */
package com.ixravel.castbox;

import android.view.View;
import android.widget.AdapterView;

class SectionItemClickListener implements AdapterView.OnItemClickListener
{
    final NavigationDrawerController drawer;

    SectionItemClickListener(NavigationDrawerController drawer)
    {
        this.drawer = drawer;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        drawer.selectSection(position);

        if (position != drawer.lastPosition)
            drawer.updateIcon();
        else
            drawer.drawerList.setItemChecked(drawer.getSelectedSection(), true);
    }
}
