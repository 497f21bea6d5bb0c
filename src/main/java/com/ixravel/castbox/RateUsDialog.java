/*
 * Runs a two-step rating prompt. show() asks whether the user enjoys the app. Yes leads to the
 * rate step, whose button opens the store listing. No leads to the feedback step, whose button
 * opens an email chooser. Each path ends in finishWithChoice: a positive action marks the app
 * rated, while back or a root-view touch resets the open and cast counters.
 */
package com.ixravel.castbox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateUsDialog extends Dialog{

	int stage = -1;
	
	private TextView titleView;
	private TextView messageView;
	
	private Button positiveButton;
	private Button negativeButton;
	
	
	public RateUsDialog(Context context, int theme) {
		super(context, theme);
	}
	
	
	/**
	 * Upper-cases only the first character and keeps the rest; null or empty input gives an empty
	 * string. Example: "abc" becomes "Abc".
	 */
	private String capitalizeFirst(String str) {
		String output = "";
		
		if(str == null || str.length() == 0)
			return output;
		else {
			char firstChar = str.charAt(0);
			if(!Character.isUpperCase(firstChar)) {
				output += Character.toUpperCase(firstChar) + str.substring(1);
			}
			else {
				output = str;
			}
		}
		return output;
	}
	
	
	// Marks the app as rated, or resets the counters so the prompt can come back later
	void finishWithChoice(boolean rated) {
		if(rated)
			CastItApplication.setRated(true);
		else {
			CastItApplication.resetAppOpenCount();
			CastItApplication.resetCastCount();
		}
		// The same dismiss event is sent whether the user rated or declined.
		CastItApplication.getGlobalTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("rate_us").setAction("cast_click").setLabel("dismiss").build());
		dismiss();
	}
	
	
	/**
	 * Only texts and listeners are set here; the button captions stay as the layout defines them.
	 */
	private void showEnjoyingStep() {
		titleView.setText(getContext().getString(R.string.rate_us_dialog_title_enjoying));
		messageView.setText(getContext().getString(R.string.rate_us_dialog_question_msg));
		
		positiveButton.setOnClickListener(new RateUsYesListener(this));
		negativeButton.setOnClickListener(new RateUsNoListener(this));
	}
	
	
	/**
	 * Reuses the positive button for the store link and hides the negative one, leaving a single
	 * action.
	 */
	final void showRateStep() {
		titleView.setText(getContext().getString(R.string.rate_us_dialog_title_rate));
		messageView.setText(getContext().getString(R.string.rate_us_dialog_rate_msg));
		
		positiveButton.setText(getContext().getString(R.string.rate_us_dialog_button_send_love));
		positiveButton.setOnClickListener(new SendLoveListener(this));
		negativeButton.setVisibility(View.GONE);
	}
	
	
	final void showFeedbackStep() {
		titleView.setText(getContext().getString(R.string.rate_us_dialog_title_feeedback));
		messageView.setText(getContext().getString(R.string.rate_us_dialog_feedback_msg));
		
		positiveButton.setText(getContext().getString(R.string.rate_us_dialog_button_send_feedback));
		positiveButton.setOnClickListener(new FeedbackListener(this));
		negativeButton.setVisibility(View.GONE);
	}
	
	
	final void openPlayStore() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme opens the store app. startActivity throws ActivityNotFoundException
        // if nothing can handle it.
        intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
        getContext().startActivity(intent);
	}
	
	
	final void sendFeedbackEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);			
		// The user picks the mail app in the chooser. The body starts with the device name from
		// getDeviceName.
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.msg_email_subject));
		intent.putExtra(Intent.EXTRA_TEXT, "Device name: " + getDeviceName() + "\n\n");
		getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.msg_email_intent_header)));
	}

	
	/**
	 * Drops the maker when the model already starts with it. Example: maker "abc" and model "Z9"
	 * give "Abc Z9", while model "abc Z9" gives "Abc Z9" on its own.
	 */
	public String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
			  return capitalizeFirst(model);
		  } else {
			  return capitalizeFirst(manufacturer) + " " + model;
		  }
		}
	
	
	/**
	 * Back closes the dialog and counts as declining, so the prompt counters are reset.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithChoice(false);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rateus_dialog);
		
		titleView = (TextView) findViewById(R.id.rateus_title);
		messageView = (TextView) findViewById(R.id.rate_main_text);	
		
		positiveButton = (Button) findViewById(R.id.yes_button);
		negativeButton = (Button) findViewById(R.id.no_button);	
		
		// Any touch that reaches the window's root view schedules a declining dismiss 50 ms later.
		getWindow().getDecorView().getRootView().setOnTouchListener(new RateUsTouchListener(this));	
		
        LinearLayout rateUsLayout = (LinearLayout) findViewById(R.id.rateus_dialog);
        rateUsLayout.setOnClickListener(new RateUsEmptyClickListener(this));
        
	}

	
	@Override
	public void show() {
		super.show();
		showEnjoyingStep();
	}

	
}
