package com.ixravel.castbox.Interface;

import android.content.DialogInterface;

/**
 * Bound to the negative button: it keeps the app open.
 */
class QuitCancelListener implements DialogInterface.OnClickListener {
	final QuitDialogFragment quitDialog;

	QuitCancelListener(QuitDialogFragment quitDialogFragment) {
		quitDialog = quitDialogFragment;
	}

	public void onClick(DialogInterface dialog, int id) {
		quitDialog.quitListener.onQuitCancelled(quitDialog);
	}
}
