/*
 * Click handler that passes the activity's error message to sendErrorMail, with an empty second
 * argument.
 */
package com.pingan.wifi;

import android.view.View;

import cn.braretro.base.SendErrorActivity;

/** 用邮件发送错误信息 */
public final class SendMailButtonListener implements View.OnClickListener {
	final SendErrorActivity activity;

	public SendMailButtonListener(SendErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendErrorMail(SendErrorActivity.getErrorMessage(activity), "");
	}
}
