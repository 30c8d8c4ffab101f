/*
 * Opens the app home screen from the pay-password message-code screen with the extra target set to
 * securityPolicy. The policy listener sends the same key and value to the security center home
 * screen.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class  UpdatePayPwdMsgCodeHomePolicyClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	 UpdatePayPwdMsgCodeHomePolicyClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.putExtra("target", "securityPolicy");
		activity.startActivity(intent);
	}
}
