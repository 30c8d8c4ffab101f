/*
 * Handles the certificate login button. It records a tracking event, then calls submitLogin, which
 * checks the certificate input and sends the verification request.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class RegisteredLoginClickListener implements View.OnClickListener {

	final RegisterPhoneNumberRegisteredActivity activity;

	RegisteredLoginClickListener(RegisterPhoneNumberRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_REGISTER_PHONE_NUMBER_REGISTERED_LOGIN);
		activity.submitLogin();
	}

}
