/*
 * Ends FillPhoneExistActivity with RESULT_OK and the shown account name under "userName".
 * FillPhoneActivity then forwards that result unchanged to its own caller.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FillPhoneExistConfirmListener implements View.OnClickListener{
	
	final FillPhoneExistActivity activity;
	FillPhoneExistConfirmListener(FillPhoneExistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("userName", activity.userName);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
