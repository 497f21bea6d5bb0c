/*
 * Runs 500 ms after onCreateView and attaches the fragment's touch handling and click listeners to
 * the container and buttons. Until it runs, those views carry no listeners from this code. The
 * fragment itself handles drags on the container, and the open and close buttons share one toggle
 * listener.
 */
package com.ixravel.castbox.Players;

class ViewSetupTask implements Runnable {
    final ExternalPlayerFragment player;

    ViewSetupTask(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.playerContainer.setOnTouchListener(player);
        player.playerContainer.setOnClickListener(player.containerClickListener);

        player.backButton.setOnClickListener(player.backListener
        );
        player.forwardButton.setOnClickListener(player.forwardListener);
        player.repeatCheckBox.setOnClickListener(player.repeatListener);
        player.turnRightButton.setOnClickListener(player.turnRightListener);
        player.turnLeftButton.setOnClickListener(player.turnLeftListener);
        player.deviceButton.setOnClickListener(player.castMenuListener);
        player.openMiniButton.setOnClickListener(player.openPlayerListener);
        player.closeButton.setOnClickListener(player.openPlayerListener);
    }
}
