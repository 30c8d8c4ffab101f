/*
 * Code matches the plain home listener: a bare intent to the home screen from the pay-password
 * message-code screen, with no extras and no finish.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class UpdatePayPwdMsgCodeHomeDirectClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	UpdatePayPwdMsgCodeHomeDirectClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
	}
}
