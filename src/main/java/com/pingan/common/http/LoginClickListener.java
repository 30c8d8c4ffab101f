/*
 * Click handler for the relogin dialog's '重新登录' button. It opens LoginActivity for a result with
 * request code 0 and sets BOOLEAN_BACK_HOME to true.
 */
package com.pingan.common.http;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	final Activity activity;
	LoginClickListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("BOOLEAN_BACK_HOME", true);
		activity.startActivityForResult(intent, 0);
	}
}
