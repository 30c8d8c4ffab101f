/*
 * Handles the send-code tap on a message-code screen. It starts the validation-code request, then
 * disables the button so repeated taps do not send again.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;

class BaseMsgCodeSendClickListener implements View.OnClickListener {
	final BaseMsgCodeActivity activity;

	BaseMsgCodeSendClickListener(BaseMsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SecurityPasswordLoader(activity).sendValidateCode();

		activity.getMsgCodeButton.setEnabled(false);
	}
}
