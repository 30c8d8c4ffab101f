/*
 * Moves from the security-policy screen to its message-code screen. It passes the current policy
 * bean, including any pay mode picked in the list, and the from value as extras.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class SecurityPolicyNextClickListener implements View.OnClickListener {
	final SecurityPolicyActivity activity;

	SecurityPolicyNextClickListener(SecurityPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, SecurityPolicyMsgCodeActivity.class);
		intent.putExtra("policyBean", activity.policyBean);
		intent.putExtra("from", activity.from);
		activity.startActivity(intent);
	}
}
