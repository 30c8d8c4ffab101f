/*
 * Right-button handler of the third-party call dialog that asks ActivityStack to exit the app and
 * then finishes the calling activity itself.
 */
package com.pingan.wanlitong.business.common.thirdpartycall.activity;

import android.view.View;

import com.pingan.common.tools.ActivityStack;

class FinishClickListener implements View.OnClickListener {

	final ThirdPartyCallActivity activity;

	FinishClickListener(ThirdPartyCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().exitApp();
		activity.finish();
	};
}
