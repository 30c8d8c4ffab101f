/*
 * Forwards a tap on the security-policy message-code screen to its doBack method; no other work
 * happens here.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class SecurityPolicyMsgCodeBackClickListener implements View.OnClickListener {
	final SecurityPolicyMsgCodeActivity activity;

	SecurityPolicyMsgCodeBackClickListener(SecurityPolicyMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doBack();
	}
}
