/*
 * Click handler for the failed-certificate screen that routes the click to the activity's
 * onBackPressed, so it acts exactly like the system back key.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

class RegisterFailedBackClickListener implements View.OnClickListener{

	final RegisterCheckCertificatesFailedActivity activity;

	RegisterFailedBackClickListener(RegisterCheckCertificatesFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
