/*
 * Forwards a tap on the pay-password message-code screen to submitMsgCode, which does the
 * submission; the listener adds nothing else.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class UpdatePayPwdMsgCodeBackClickListener implements View.OnClickListener {
	final UpdatePayPwdMsgCodeActivity activity;

	UpdatePayPwdMsgCodeBackClickListener(UpdatePayPwdMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitMsgCode();
	}
}
