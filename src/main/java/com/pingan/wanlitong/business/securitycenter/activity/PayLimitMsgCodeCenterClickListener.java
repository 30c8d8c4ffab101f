/*
 * On tap, opens the security center home screen from the pay-limit message-code screen. It passes
 * no extras, and the current screen is not finished here.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class PayLimitMsgCodeCenterClickListener implements View.OnClickListener {
	final PayLimitMsgCodeActivity activity;

	PayLimitMsgCodeCenterClickListener(PayLimitMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SecurityCenterHomeActivity.class);
		activity.startActivity(intent);
	}
}
