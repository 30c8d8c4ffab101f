/*
 * Records an analytics event on every verify click. It then submits only when the image-code field
 * holds text; an empty field shows a prompt dialog instead.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class ProblemOtpVerifyClickListener implements View.OnClickListener {
	final SecurityCenterProblemOTPActivity activity;
	
	ProblemOtpVerifyClickListener(SecurityCenterProblemOTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_RETRIEVT_ACCOUNT_BY_PHONE_SUBMIT_BTN);
		// TextUtils.isEmpty only checks for zero length, so input made only of spaces still counts
		// as filled and goes to submit.
		if (TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {
			activity.dialogTools.showMessage("请输入图形验证码", activity, false);
		} else {
			activity.submit();
		}
		
	}
}
