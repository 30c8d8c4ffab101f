/*
 * Dismisses the given dialog and then finishes the AffirmActivity, closing the confirmation screen
 * from a dialog button.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;

import com.pingan.common.view.ButtonDialog;

class FinishActivityClick implements View.OnClickListener{
	
	final AffirmActivity activity;
	final ButtonDialog dialog;
	
	FinishActivityClick(AffirmActivity affirmActivity, ButtonDialog dialog){
		this.activity = affirmActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
