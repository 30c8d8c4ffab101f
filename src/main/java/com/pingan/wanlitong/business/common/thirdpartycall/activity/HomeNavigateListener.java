/*
 * Left-button handler of the third-party call dialog: it opens HomeActivity and finishes the
 * calling activity, so pressing back from home does not return to this screen.
 */
package com.pingan.wanlitong.business.common.thirdpartycall.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class HomeNavigateListener implements View.OnClickListener {

	final ThirdPartyCallActivity activity;

	HomeNavigateListener(ThirdPartyCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	};
}
