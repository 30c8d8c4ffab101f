package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

/**
 * A tap on the image code loads a new one.
 */
class ProblemOtpImageClickListener implements View.OnClickListener {
	final SecurityCenterProblemOTPActivity activity;

	ProblemOtpImageClickListener(SecurityCenterProblemOTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadImageCode();
	}
}
