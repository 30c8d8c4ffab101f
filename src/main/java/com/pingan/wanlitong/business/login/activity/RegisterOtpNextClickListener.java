/*
 * Click handler for the OTP next step: it shows the loading dialog, disables nextButton to block
 * repeat taps while verification runs, records an analytics event, then asks RegisterActivity to
 * verify the SMS code.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class RegisterOtpNextClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterOtpNextClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogTools.showLoading();
		activity.nextButton.setEnabled(false);
		EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_REGISTER_OTP_NEXT);
		activity.verifySmsCode();
	}
}
