/*
 * Click handler for the account preview's bill button: it records a fixed analytics event and then
 * opens the "ordercenter" keyword from the given context.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class OrderCenterClickListener implements View.OnClickListener {
	final HomeMainAccountPreviewView accountView;
	final Context context;
	OrderCenterClickListener(HomeMainAccountPreviewView accountView, Context context) {
		this.accountView = accountView;
		this.context = context;
	}
	
	@Override
	public void onClick(View arg0) {
        EventTracker.trackEvent(accountView.getContext(), "首页-账户预览-账单按钮", "账户预览-账单");
		RequestParamsBuilder.openKeyword(context, "ordercenter");
	}
}
