/*
 * Confirm handler that shows the activity's default message in the error view and then finishes
 * the activity.
 */
package com.pingan.wifi;

import android.view.View;

import cn.braretro.base.SendErrorActivity;

/** 确认发送: 显示默认提示并关闭, 错误信息在onStop时写入日志文件 */
public final class SendErrorButtonListener implements View.OnClickListener {
	final SendErrorActivity activity;

	public SendErrorButtonListener(SendErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SendErrorActivity.getErrorView(activity).setText(SendErrorActivity.getDefaultMessage(activity));
		activity.finish();
	}
}
