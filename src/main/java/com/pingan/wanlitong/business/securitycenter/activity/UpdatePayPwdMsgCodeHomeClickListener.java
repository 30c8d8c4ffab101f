/*
 * Opens the app's home screen from the pay-password message-code screen. No extras are added, so
 * home opens without the securityPolicy target.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class UpdatePayPwdMsgCodeHomeClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	UpdatePayPwdMsgCodeHomeClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
	}
}
