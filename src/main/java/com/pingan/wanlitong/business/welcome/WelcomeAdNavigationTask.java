/*
 * Sends the welcome ad screen on to HomeActivity and closes it with a fade; it does nothing when
 * the activity's finished flag is already true.
 */
package com.pingan.wanlitong.business.welcome;

import android.content.Intent;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class WelcomeAdNavigationTask implements Runnable {
	
	final WelcomeAdActivity activity;

	WelcomeAdNavigationTask(WelcomeAdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if(!activity.finished){
			Intent intent=new Intent();
			   intent.setClass(activity,HomeActivity.class);
			   activity.startActivity(intent);
			   activity.finish();
			   activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}
	}
}
