/*
 * Dialog button action that dismisses the dialog, opens ScoreLotteryActivity and finishes
 * AffirmActivity, so the lottery screen replaces the confirmation screen.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;

class ScoreLotteryClick implements View.OnClickListener {
	
	final AffirmActivity activity;
	final ButtonDialog dialog;
	
	ScoreLotteryClick(AffirmActivity affirmActivity, ButtonDialog dialog){
		this.activity = affirmActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity.getApplicationContext(),
				ScoreLotteryActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
