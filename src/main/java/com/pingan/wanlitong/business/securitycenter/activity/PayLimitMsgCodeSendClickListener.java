/*
 * Handles the send-code tap on the pay-limit message-code screen. It closes any open dialog,
 * requests a new validation code, then disables the button against repeat sends.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;

class PayLimitMsgCodeSendClickListener implements View.OnClickListener {
	final PayLimitMsgCodeActivity activity;

	PayLimitMsgCodeSendClickListener(PayLimitMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogTools.dismissDialog();
		new SecurityPasswordLoader(activity).sendM2ValidateCode();
		activity.getMsgCodeButton.setEnabled(false);
	}
}
