/*
 * Click handler that fills the error activity's text view with the full error message, using that
 * activity's static accessors.
 */
package com.pingan.wifi;

import android.view.View;

import cn.braretro.base.SendErrorActivity;

/** 显示错误详情 */
public final class ReadButtonListener implements View.OnClickListener {
	final SendErrorActivity activity;

	public ReadButtonListener(SendErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SendErrorActivity.getErrorView(activity).setText(SendErrorActivity.getErrorMessage(activity));
	}
}
