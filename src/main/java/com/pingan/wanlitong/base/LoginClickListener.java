/*
 * Click handler that opens LoginActivity for a result from the held activity, tagging the intent
 * with BOOLEAN_BACK_HOME set to true.
 */
package com.pingan.wanlitong.base;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {

	final BaseActivity activity;

	LoginClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
		intent.putExtra("BOOLEAN_BACK_HOME", true);
		// Started from the activity itself, so the result comes back to its onActivityResult with
		// request code 0.
		activity.startActivityForResult(intent, 0);
	}
}
