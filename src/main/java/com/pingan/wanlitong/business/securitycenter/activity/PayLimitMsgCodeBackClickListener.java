/*
 * Forwards a tap on the pay-limit message-code screen to its verifyAndSubmit method; the listener
 * does nothing else.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayLimitMsgCodeBackClickListener implements View.OnClickListener {
	final PayLimitMsgCodeActivity activity;

	PayLimitMsgCodeBackClickListener(PayLimitMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyAndSubmit();
	}
}
