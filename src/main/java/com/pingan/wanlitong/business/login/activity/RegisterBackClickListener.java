/*
 * Routes a tap through onBackPressed of the registered-phone page, so that activity's own back
 * handling runs instead of a plain finish.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

/**
 * 处理点击'X’按钮
 *
 */
class RegisterBackClickListener implements View.OnClickListener {

	final RegisterPhoneNumberRegisteredActivity activity;

	RegisterBackClickListener(RegisterPhoneNumberRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
