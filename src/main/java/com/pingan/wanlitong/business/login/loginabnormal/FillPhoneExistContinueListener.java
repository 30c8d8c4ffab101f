/*
 * Calls submitExistingBind on every click with no confirmation step, so each tap sends a new
 * request.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.view.View;

class FillPhoneExistContinueListener implements View.OnClickListener{
	
	final FillPhoneExistActivity activity;
	FillPhoneExistContinueListener(FillPhoneExistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.submitExistingBind();
	}
}
