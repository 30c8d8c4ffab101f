/*
 * Handles a reset click by first passing the clicked view to the activity's prepareReset and then
 * calling its reset, in that order.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class ProblemOtpResetClickListener implements View.OnClickListener {
	final SecurityCenterProblemOTPActivity activity;
	
	ProblemOtpResetClickListener(SecurityCenterProblemOTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prepareReset(v);
		activity.reset();
	}
}
