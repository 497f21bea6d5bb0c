/*
 * Callback that receives the MediaRouter route which was chosen.
 */
package com.ixravel.castbox;

public interface OnItemChosenListener {
    void onItemChosen(android.support.v7.media.MediaRouter.RouteInfo chosenItem);
}
