/*
 * Handles the no-certificate login button by sending a one-key login with the page's registration
 * token, phone number and encrypted mKey.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

import com.pingan.wanlitong.business.login.register.LoginService2;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class RegisteredNoCertLoginClickListener implements View.OnClickListener {

	final RegisterPhoneNumberRegisteredActivity activity;

	RegisteredNoCertLoginClickListener(RegisterPhoneNumberRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_REGISTER_PHONE_NUMBER_REGISTERED_LOGIN);
		//无证件时直接登录
		activity.dialogTools.showLoadingDialog();
		// The button is disabled so a second tap cannot send another request; the reply comes
		// through the same checkCallback as the certificate login.
		activity.noCertificatesLoginButton.setEnabled(false);

		String mKeyParam = activity.buildEncryptedMKey();
		LoginService2.getInstance().oneKeyLogin(activity.registerTokenId, activity.phoneNumber, mKeyParam, activity, activity.checkCallback);
	}

}
