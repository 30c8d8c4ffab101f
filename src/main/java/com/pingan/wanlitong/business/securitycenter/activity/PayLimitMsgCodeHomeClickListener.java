/*
 * On tap, opens the app's home screen from the pay-limit message-code screen with a plain intent.
 * It carries no extras and does not finish the current screen.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class PayLimitMsgCodeHomeClickListener implements View.OnClickListener {
	final PayLimitMsgCodeActivity activity;

	PayLimitMsgCodeHomeClickListener(PayLimitMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
	}
}
