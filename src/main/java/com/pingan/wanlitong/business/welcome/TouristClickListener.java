/*
 * Lets a user enter as a guest from either welcome screen: it clears the first-launch flag, routes
 * to target 11 and closes the welcome activity with a fade.
 */
package com.pingan.wanlitong.business.welcome;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.settings.AppPrefs;

class TouristClickListener implements View.OnClickListener {
	
	final Activity activity; 
	
	TouristClickListener(Activity tgtvty) {
		super();
		this.activity = tgtvty;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.getInstance().setFirstTime(false);
        // Any activity other than WelcomeActivityNew is cast to WelcomeActivity, so only those two
        // types may construct this listener.
        if (activity instanceof WelcomeActivityNew) {
            ((WelcomeActivityNew) activity).routeToTarget(11);
        } else {
            ((WelcomeActivity) activity).navigateTo(11);
        }
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
