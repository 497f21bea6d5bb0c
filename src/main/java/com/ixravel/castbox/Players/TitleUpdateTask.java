/*
 * Runnable that shows the player's sourceName, read when it runs, as the title and then refreshes
 * only the main play button.
 */
package com.ixravel.castbox.Players;

class TitleUpdateTask implements Runnable {

    final OutsideVideoPlayer owner;

    TitleUpdateTask(OutsideVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.titleText.setText(owner.sourceName);
        owner.updateButtons(owner.playButton, null);
    }
}
