package com.pingan.wanlitong.business.welcome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	
	final Activity activity; 
	
	LoginClickListener(Activity tgtvty) {
		super();
		this.activity = tgtvty;
	}

	@Override
	public void onClick(View v) {
		Intent login = new Intent(activity, LoginActivity.class);
        // Request code 101 is matched in WelcomeActivity's and WelcomeActivityNew's onActivityResult, where RESULT_OK leads
        // to target 11.
        activity.startActivityForResult(login, 101);
	}
}
