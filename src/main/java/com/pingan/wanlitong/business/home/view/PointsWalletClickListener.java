/*
 * Click handler that opens PointsWalletActivity for a logged-in user.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.account.activity.PointsWalletActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

class PointsWalletClickListener implements View.OnClickListener {
	final HomeMainAccountPreviewView accountView;
	final Context context;
	PointsWalletClickListener(HomeMainAccountPreviewView accountView, Context context) {
		this.accountView = accountView;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// When no user is logged in the click does nothing, with no prompt and no login screen.
		if (UserInfoCommon.getInstance().isLogined()) {
			context.startActivity(new Intent(context, PointsWalletActivity.class));
		}
	}
}
