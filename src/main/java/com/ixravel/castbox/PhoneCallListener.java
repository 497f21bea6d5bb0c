/*
 * Pauses the current player when the phone starts ringing, if its bar is hidden; the player is
 * looked up through the activity's PlayerManager instance.
 */
package com.ixravel.castbox;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixravel.castbox.Players.PlayerControlsFragment;
import com.ixravel.castbox.Players.PlayerManager;

class PhoneCallListener extends PhoneStateListener {
    final CastItMain activity;

    PhoneCallListener(CastItMain activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only CALL_STATE_RINGING is handled; idle and off-hook states pass through the switch
        // with no action.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                PlayerControlsFragment player = PlayerManager
                        .getInstance(this.activity.getSupportFragmentManager()).getCurrentPlayer();
                // A null current player skips the pause.
                if (player != null) {
                    // player.pause() is called only when the player bar is hidden.
                    if (player.isBarHidden()) {
                        player.pause();
                    }
                }
        }
    }
}
