/*
 * Click handler that closes the failed-certificate screen, reporting RESULT_OK to the caller with
 * an Intent that carries no extras.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RegisterFailedCloseClickListener implements View.OnClickListener{

	final RegisterCheckCertificatesFailedActivity activity;

	RegisterFailedCloseClickListener(RegisterCheckCertificatesFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Unlike RegisterFailedFinishClickListener, no registerUserName extra is set here.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
