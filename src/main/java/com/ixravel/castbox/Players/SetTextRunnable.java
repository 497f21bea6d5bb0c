package com.ixravel.castbox.Players;

/**
 * Posts a status message to the status text view; the text is fixed when the runnable is built.
 */
class SetTextRunnable implements Runnable {
    private final String text;
    final ExternalPlayerFragment player;

    SetTextRunnable(ExternalPlayerFragment player, String val) {
        this.player = player;
        text = val;
    }

    @Override
    public void run() {
        // Touches a view, so this must run on the UI thread.
        player.statusText.setText(text);
    }
}
