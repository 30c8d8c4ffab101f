/*
 * Click handler that opens the "shake" keyword from the given context, with no login check or
 * analytics event.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class ShakeClickListener implements android.view.View.OnClickListener {
	final HomeMainAccountPreviewView accountView;
	final Context context;
	ShakeClickListener(HomeMainAccountPreviewView accountView, Context context) {
		this.accountView = accountView;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		RequestParamsBuilder.openKeyword(context, "shake");
	}
}
