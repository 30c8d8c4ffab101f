/*
 * Click handler that opens WLTPointsActivity for a logged-in user.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.account.activity.WLTPointsActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

class WLTPointsClickListener implements View.OnClickListener {
	final HomeMainAccountPreviewView accountView;
	final Context context;
	WLTPointsClickListener(HomeMainAccountPreviewView accountView, Context context) {
		this.accountView = accountView;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks made while logged out do nothing.
		if (UserInfoCommon.getInstance().isLogined()) {
			context.startActivity(new Intent(context, WLTPointsActivity.class));
		}
	}
}
