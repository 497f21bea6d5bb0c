/*
 * Confirm-quit dialog whose buttons report back to the hosting activity. onAttach casts the
 * activity to QuitDialogListener and stores it. onCreateDialog then builds an AlertDialog whose
 * positive and negative buttons call that listener's confirm and cancel methods, passing this
 * fragment.
 */
package com.ixravel.castbox.Interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixravel.castbox.R;

public class QuitDialogFragment extends DialogFragment {
	
	QuitDialogListener quitListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage(getString(R.string.msg_quit_dialog))
			.setPositiveButton(getString(R.string.msg_quit_dialog_positive), new QuitConfirmListener(this))
			.setNegativeButton(getString(R.string.msg_quit_dialog_negative), new QuitCancelListener(this));
		return builder.create();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			quitListener = (QuitDialogListener) activity;
		}
		catch (ClassCastException ex) {
			// The exception is rethrown with the activity's string form, so the failure names the
			// host that lacks the interface.
			throw new ClassCastException(activity.toString() + " must implement QuitDialogListener");
		}
	}
}
