/*
 * Opens the set name/password page when the user says the existing account is not theirs, passing
 * along the phone number and registration tokens.
 */
package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

/**
 * 点击“不是我的”后跳转到设置用户名和密码的注册界面
 */
class RegisteredRegisterContinueClickListener implements View.OnClickListener {

	final RegisterPhoneNumberRegisteredActivity activity;

	RegisteredRegisterContinueClickListener(RegisterPhoneNumberRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackCustomEvent(activity, TrackingEvent.LOGIN_REGISTER_PHONE_NUMBER_REGISTERED_REGISTER_CONTINUE);
		Intent intent = new Intent();
		intent.setClass(activity, RegisterSetNamePasswordActivity.class);
		intent.putExtra("registerPhoneNumber", activity.phoneNumber);
		intent.putExtra("registerTokenId", activity.registerTokenId);
		intent.putExtra("toaPartyNo", activity.toaPartyNo);
		intent.putExtra("tokenId", activity.tokenId);
		intent.putExtra("userType", activity.userType);
		// Request code 5 makes the registered page forward an OK result from the new page and
		// close; the extra keys match what RegisterSetNamePasswordActivity.process reads.
		activity.startActivityForResult(intent, 5);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

}
