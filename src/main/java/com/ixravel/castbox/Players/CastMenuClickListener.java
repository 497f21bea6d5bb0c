/*
 * Click handler that stops casting through both the cast controller and the cast manager and then
 * opens the activity's device picker, doing all of it only while the fragment has an activity.
 */
package com.ixravel.castbox.Players;

import android.view.View;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;

class CastMenuClickListener implements View.OnClickListener {

    final PlayerControlsFragment owner;

    CastMenuClickListener(PlayerControlsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() != null) {
            CastItApplication.getCastController().stop();
            CastItApplication.getCastManager().stop();
            ((CastItMain) owner.getActivity()).getDevicePicker().show();
        }
    }
}
