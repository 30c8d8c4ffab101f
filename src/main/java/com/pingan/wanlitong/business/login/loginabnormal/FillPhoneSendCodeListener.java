/*
 * Requests an SMS code for FillPhoneActivity's phone field only when
 * InputValidator.checkPhoneNumberDefault returns true for that field; otherwise nothing is sent.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.view.View;

import com.pingan.wanlitong.business.login.helper.InputValidator;

class FillPhoneSendCodeListener implements View.OnClickListener{
	final FillPhoneActivity activity ;
	FillPhoneSendCodeListener(FillPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if(InputValidator.checkPhoneNumberDefault(activity.phoneNumberInput, view, activity)){
			activity.requestSmsCode();
		}
	}
}
