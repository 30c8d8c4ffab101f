/*
 * Click handler that finishes the held activity unless it is a HomeActivity, so a click on the
 * home screen leaves it open and does nothing.
 */
package com.pingan.wanlitong.base;

import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class FinishClickListener implements View.OnClickListener {

	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(activity instanceof HomeActivity)) {
			activity.finish();
		}
	}

}
