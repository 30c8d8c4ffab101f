/*
 * Click handler that closes its activity unless it is HomeActivity or already finishing;
 * RequestUtils passes it with the '暂不升级' label to the upgrade dialog.
 */
package com.pingan.common.http;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

final class BackClickListener implements View.OnClickListener {
	final Activity activity;
	BackClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!(activity instanceof HomeActivity)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
	
}
