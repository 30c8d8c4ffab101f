/*
 * Opens the security center home screen from the security-policy message-code screen with a plain
 * intent. No extras are passed and the current screen is not finished.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class SecurityPolicyMsgCodeCenterClickListener implements View.OnClickListener {
	final SecurityPolicyMsgCodeActivity activity;

	SecurityPolicyMsgCodeCenterClickListener(SecurityPolicyMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SecurityCenterHomeActivity.class);
		activity.startActivity(intent);
	}
}
