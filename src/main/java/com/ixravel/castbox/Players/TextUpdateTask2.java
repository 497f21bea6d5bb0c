/*
 * Runnable that writes two strings already formatted by ProgressUiListener into the elapsed and
 * remaining labels; it formats nothing itself.
 */
package com.ixravel.castbox.Players;

class TextUpdateTask2 implements Runnable {
    final ProgressUiListener listener;

    private final String currentTime;

    private final String leftTime;

    TextUpdateTask2(ProgressUiListener listener, String currentTime, String leftTime) {
        this.listener = listener;
        this.currentTime = currentTime;
        this.leftTime = leftTime;
    }

    @Override
    public void run() {
        listener.player.elapsedText.setText(currentTime);
        listener.player.remainingText.setText(leftTime);
    }
}
