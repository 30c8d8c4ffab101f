/*
 * Opens the lottery winners screen; it is attached to the action bar text button created in
 * ScoreLotteryActivity.initPageView.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.rafflerecords.activity.LotteryWinnersActivity;

class LotteryWinnersClickListener implements View.OnClickListener{
	final ScoreLotteryActivity activity;
	LotteryWinnersClickListener(ScoreLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LotteryWinnersActivity.class);
		activity.startActivity(intent);
	}
}
