/*
 * Click handler that finishes the failed-certificate screen with RESULT_OK and hands the
 * activity's userName back under the extra key registerUserName.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RegisterFailedFinishClickListener implements View.OnClickListener{

	final RegisterCheckCertificatesFailedActivity activity;

	RegisterFailedFinishClickListener(RegisterCheckCertificatesFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("registerUserName", activity.userName);
		// setResult comes before finish so the result is delivered as the activity closes.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
