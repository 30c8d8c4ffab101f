/*
 * Click handler for the '立即升级' button. It closes the activity unless it is HomeActivity or already
 * finishing, then always calls UpgradeHelper.requestUpgrade with that activity and 2.
 */
package com.pingan.common.http;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.module.upgrade.UpgradeHelper;

final class UpgradeClickListener implements View.OnClickListener {
	final Activity activity;
	UpgradeClickListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!(activity instanceof HomeActivity)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		UpgradeHelper.requestUpgrade(activity, 2);
	}
	
}
