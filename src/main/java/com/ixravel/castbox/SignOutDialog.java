/*
 * Dialog offering to sign out of one service: Facebook when a session is given, Dropbox when it is
 * null. onCreate sets the title, text and button handler for that service. The button handlers
 * sign out through the session or DropboxManager stored here and then dismiss the dialog. Touches
 * reaching the window root schedule a dismissal 50 ms later. The panel's do-nothing click handler
 * makes the panel consume its own touches, so taps on it do not trigger that dismissal.
 */
package com.ixravel.castbox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.ixravel.castbox.dropbox.DropboxManager;

public class SignOutDialog extends Dialog
{
    Context context;
    Session session;
    DropboxManager dropboxManager;

    public SignOutDialog(Context context, int theme, Session session, DropboxManager dropboxManager)
    {
        super(context, theme);

        this.context = context;
        this.session = session;
        this.dropboxManager = dropboxManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.signout_dialog);

        View rootView = this.getWindow().getDecorView().getRootView();
        rootView.setOnTouchListener(new DismissOnTouchListener(this));

        LinearLayout dialogLayout = (LinearLayout) this.findViewById(R.id.signout_dialog);
        dialogLayout.setOnClickListener(new NoOpClickListener(this));

        Button signOutButton = (Button) this.findViewById(R.id.signout_button);

        TextView titleView = (TextView) this.findViewById(R.id.title);
        TextView textView = (TextView) this.findViewById(R.id.main_text);
        // A null session selects Dropbox; when a session is present, Facebook is chosen even if a
        // Dropbox manager is also set.
        if (session == null)
        {
            titleView.setText(R.string.signout_dropbox_title);
            textView.setText(R.string.signout_dropbox_main_text);
            signOutButton.setOnClickListener(new DropboxSignOutClickListener(this));
        }
        else
        {
            titleView.setText(R.string.signout_facebook_title);
            textView.setText(R.string.signout_facebook_main_text);
            signOutButton.setOnClickListener(new FacebookSignOutClickListener(this));
        }
    }
}
