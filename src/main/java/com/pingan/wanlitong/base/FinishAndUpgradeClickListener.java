/*
 * Click handler that finishes the held activity unless it is a HomeActivity, then always calls
 * UpgradeHelper.requestUpgrade with that activity and the argument 2.
 */
package com.pingan.wanlitong.base;

import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.module.upgrade.UpgradeHelper;

class FinishAndUpgradeClickListener implements View.OnClickListener {

	final BaseActivity activity;

	FinishAndUpgradeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(activity instanceof HomeActivity)) {
			activity.finish();
		}
		// Runs even right after finish, because finish only schedules the close and the activity
		// is still usable as a context here.
		UpgradeHelper.requestUpgrade(activity, 2);
	}

}
