/*
 * Positive-button handler for the quit dialog. It hands the dialog fragment to the listener that
 * QuitDialogFragment took from its activity in onAttach.
 */
package com.ixravel.castbox.Interface;

import android.content.DialogInterface;

/**
 * Bound to the positive button: it quits.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {
	final QuitDialogFragment quitDialog;

	QuitConfirmListener(QuitDialogFragment quitDialogFragment) {
		quitDialog = quitDialogFragment;
	}

	public void onClick(DialogInterface dialog, int id) {
		quitDialog.quitListener.onQuitConfirmed(quitDialog);
	}
}
