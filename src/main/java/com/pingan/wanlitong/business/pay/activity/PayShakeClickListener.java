/*
 * Closes the current dialog and opens the shake screen, marking the launch as coming from the pay
 * screen.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.shake.activity.ShakeNewActivity;

/**
 * 关闭弹框并进入摇一摇页面
 */
class PayShakeClickListener implements View.OnClickListener {

    final PayActivity activity;

	PayShakeClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.dialogTools.dismissDialog();
		final Intent intent = new Intent(activity, ShakeNewActivity.class);
		intent.putExtra("fromPayActivity", true);
		// The shake screen is started for a result with request code 1000, which the activity's
		// result callback receives back.
		activity.startActivityForResult(intent, 1000);
	}
}
