package com.pingan.wanlitong.business.welcome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {
	
	final Activity activity; 
	
	RegisterClickListener(Activity tgtvty) {
		super();
		this.activity = tgtvty;
	}

	@Override
	public void onClick(View v) {
		Intent register = new Intent(activity, RegisterActivity.class);
        // Request code 102 is matched in WelcomeActivity's and WelcomeActivityNew's onActivityResult, where RESULT_OK leads
        // to target 11.
        activity.startActivityForResult(register, 102);
	}
}
