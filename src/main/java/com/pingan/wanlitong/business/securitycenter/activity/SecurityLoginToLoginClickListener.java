/*
 * Opens the login screen for a result with BOOLEAN_BACK_HOME set to true, building the intent from
 * the application context.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

class SecurityLoginToLoginClickListener implements View.OnClickListener {
	final SecurityLoginActivity activity;

	SecurityLoginToLoginClickListener(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
		intent.putExtra("BOOLEAN_BACK_HOME", true);
		// The result returns to this screen's onActivityResult under request code 0.
		activity.startActivityForResult(intent, 0);
	}
}
