/*
 * Click handler that starts LoginActivity from the given context each time it is clicked, with no
 * login check or analytics event.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

class LoginEntryClickListener implements View.OnClickListener {
	final HomeMainAccountPreviewView accountView;
	final Context context;

	LoginEntryClickListener(HomeMainAccountPreviewView accountView, Context context) {
		this.accountView = accountView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
