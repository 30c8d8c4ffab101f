/*
 * Code matches the non-direct center listener: it opens the security center home screen from the
 * pay-password message-code screen with no extras.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class UpdatePayPwdMsgCodeCenterDirectClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	UpdatePayPwdMsgCodeCenterDirectClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SecurityCenterHomeActivity.class);
		activity.startActivity(intent);
	}
}
