/*
 * Click handler for the account preview's card settings button: it records a fixed analytics event
 * and then starts CardSettingActivity.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.activity.CardSettingActivity;

class CardSettingClickListener implements android.view.View.OnClickListener {
	final HomeMainAccountPreviewView accountView;
	final Context context;
	CardSettingClickListener(HomeMainAccountPreviewView accountView, Context context) {
		this.accountView = accountView;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		// The event uses the account view's context, while the activity is started from the
		// context passed in.
		EventTracker.trackEvent(accountView.getContext(),"首页-账户预览-设置常用卡片按钮", "账户预览-设置常用卡片");
        Intent intent = new Intent(context, CardSettingActivity.class);
        context.startActivity(intent);
	}
}
