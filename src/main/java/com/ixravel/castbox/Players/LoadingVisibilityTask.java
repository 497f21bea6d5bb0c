/*
 * Runnable posted by setLoading that swaps the loading spinners with the seek bars and time labels
 * in both players. Loading shows both spinners and hides the bars and labels; not loading does the
 * reverse. Hiding uses INVISIBLE, so the views keep their layout space. Each view is null-checked
 * because onDestroy clears the seek bar fields, and the task can run after that.
 */
package com.ixravel.castbox.Players;

import android.view.View;

class LoadingVisibilityTask implements Runnable {
    final ExternalPlayerFragment player;

    /**
     * True when posted from showLoading and false when posted from showCasting.
     */
    private final boolean showLoading;

    LoadingVisibilityTask(ExternalPlayerFragment player, boolean showLoading) {
        this.player = player;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        if (showLoading) {
            if (player.loadingBar != null) {
                player.loadingBar.setVisibility(View.VISIBLE);
            }
            if (player.miniLoadingBar != null) {
                player.miniLoadingBar.setVisibility(View.VISIBLE);
            }
            if (player.seekBar != null) {
                player.seekBar.setVisibility(View.INVISIBLE);
            }
            if (player.miniSeekBar != null) {
                player.miniSeekBar.setVisibility(View.INVISIBLE);
            }
            if (player.elapsedText != null) {
                player.elapsedText.setVisibility(View.INVISIBLE);
            }
            if (player.remainingText != null) {
                player.remainingText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (player.loadingBar != null) {
                player.loadingBar.setVisibility(View.INVISIBLE);
            }
            if (player.miniLoadingBar != null) {
                player.miniLoadingBar.setVisibility(View.INVISIBLE);
            }
            if (player.seekBar != null) {
                player.seekBar.setVisibility(View.VISIBLE);
            }
            if (player.miniSeekBar != null) {
                player.miniSeekBar.setVisibility(View.VISIBLE);
            }
            if (player.elapsedText != null) {
                player.elapsedText.setVisibility(View.VISIBLE);
            }
            if (player.remainingText != null) {
                player.remainingText.setVisibility(View.VISIBLE);
            }
        }
    }
}
