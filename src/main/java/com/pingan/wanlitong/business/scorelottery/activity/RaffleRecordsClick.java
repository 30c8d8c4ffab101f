/*
 * Dialog button action that opens the raffle records screen with isFromLottery set to true. It
 * then finishes AffirmActivity so that screen does not stay open behind it.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.rafflerecords.activity.RaffleRecordsActivity;

class RaffleRecordsClick implements View.OnClickListener {
	final AffirmActivity activity;
	final ButtonDialog dialog;

	RaffleRecordsClick(AffirmActivity affirmActivity, ButtonDialog dialog) {
		this.activity = affirmActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity.getApplicationContext(),
				RaffleRecordsActivity.class);
		intent.putExtra("isFromLottery", true);
		activity.startActivity(intent);
		activity.finish();
	}

}
