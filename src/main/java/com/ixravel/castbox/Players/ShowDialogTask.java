package com.ixravel.castbox.Players;

import com.ixravel.castbox.R;
import com.ixravel.castbox.RateUsDialog;

/**
 * Stores the dialog on the fragment so showRateDialog can detect one that is already showing.
 */
class ShowDialogTask implements Runnable {
    final ExternalPlayerFragment player;

    ShowDialogTask(ExternalPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.rateDialog = new RateUsDialog(player.getActivity(), R.style.CustomDialog);
        player.rateDialog.show();
    }
}
