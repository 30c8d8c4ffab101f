/*
 * Dialog button action that hands the confirmed order to SendValidateCodeActivity and finishes
 * AffirmActivity. Every order field is read from the activity at click time, so each must be set
 * before the button is pressed.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.business.common.sendvalidatecode.activity.SendValidateCodeActivity;

class SendValidateCodeClick implements View.OnClickListener {
	
	final AffirmActivity activity;
	final ButtonDialog dialog;
	
	SendValidateCodeClick(AffirmActivity affirmActivity, ButtonDialog dialog){
		this.activity = affirmActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(
				activity,
				SendValidateCodeActivity.class);
		intent.putExtra("authType", "SHA1");
		intent.putExtra("number", activity.numberType);
		intent.putExtra("productId", activity.productId);
		// number is sent as an int, while scoreNum and productScore are sent as strings. scoreNum
		// is the quantity-times-score total that AmountTextWatcher stored.
		intent.putExtra("scoreNum", activity.scoreNum
				+ "");
		intent.putExtra("yhjEndTime", activity.yhjEndTime);
		intent.putExtra("city", activity.city);
		intent.putExtra("province", activity.province);
		intent.putExtra("area", activity.area);
		intent.putExtra("address", activity.address);
		intent.putExtra("productName", activity.productName);
		intent.putExtra("productScore", activity.score + "");
		// The phone sent is whatever text the field holds at the moment of the click.
		intent.putExtra("czMobile", activity.phoneEdit.getText().toString());
		activity.startActivity(intent);
		activity.finish();
	}

}
