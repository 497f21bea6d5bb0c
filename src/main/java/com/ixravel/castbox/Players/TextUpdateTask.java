/*
 * Runnable that shows text captured at construction in an OutsideVideoPlayer's statusText when
 * run.
 */
package com.ixravel.castbox.Players;

class TextUpdateTask implements Runnable {

    private final String text;
    final OutsideVideoPlayer owner;


    TextUpdateTask(OutsideVideoPlayer owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.statusText.setText(text);
    }
}
