/*
 * Opens the security center home screen with the extra target set to securityPolicy. The
 * home-policy variant sends the same pair to the app home screen instead.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class  UpdatePayPwdMsgCodePolicyClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	 UpdatePayPwdMsgCodePolicyClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SecurityCenterHomeActivity.class);
		intent.putExtra("target", "securityPolicy");
		activity.startActivity(intent);
	}
}
