package com.ixravel.castbox.Interface;

import android.content.DialogInterface;

/**
 * Bound to the negative button, but it calls onQuitConfirmed.
 */
class QuitCancelListener implements DialogInterface.OnClickListener {
	final QuitDialogFragment quitDialog;

	QuitCancelListener(QuitDialogFragment quitDialogFragment) {
		quitDialog = quitDialogFragment;
	}

	public void onClick(DialogInterface dialog, int id) {
		quitDialog.quitListener.onQuitConfirmed(quitDialog);
	}
}
