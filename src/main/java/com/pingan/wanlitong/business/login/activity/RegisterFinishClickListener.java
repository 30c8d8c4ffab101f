/*
 * Click handler that finishes RegisterActivity, closing the registration screen without setting a
 * result.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class RegisterFinishClickListener implements View.OnClickListener{

	final RegisterActivity activity;

	RegisterFinishClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
