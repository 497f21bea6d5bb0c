/*
 * Touch handler that schedules the sign-out dialog's dismissal 50 ms after a touch, then returns
 * false so the touch is not consumed here.
 */
package com.ixravel.castbox;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class DismissOnTouchListener implements View.OnTouchListener
{
    final SignOutDialog dialog;

    DismissOnTouchListener(SignOutDialog dialog)
    {
        this.dialog = dialog;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        new Timer().schedule(new DismissTask(this), 50);
        return false;
    }
}
