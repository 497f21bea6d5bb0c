/*
 * Timer task that, when it runs, dismisses the dialog held by the listener that scheduled it.
 */
package com.ixravel.castbox;

import java.util.TimerTask;

class DismissTask extends TimerTask
{
    final DismissOnTouchListener listener;

    DismissTask(DismissOnTouchListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.dialog.dismiss();
    }
}
