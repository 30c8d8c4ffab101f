/*
 * Confirm button of the environment screen: with no selection it only shows a toast; otherwise it
 * writes the choice to the global Config.ENVIRONMENT and restarts at the home screen.
 */
package com.pingan.wanlitong.business.common.testswitchenvironment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pingan.common.tools.ActivityStack;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.common.Config;

class ConfirmClickListener implements View.OnClickListener {

	final TestSwitchEnvironmentActivity activity;

	ConfirmClickListener(TestSwitchEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.environment == null) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
		else {
			Config.ENVIRONMENT = activity.environment;
			Toast.makeText(activity, "" + activity.environment, Toast.LENGTH_SHORT).show();
			// Other activities are finished first, so once this one finishes only the new home
			// screen remains on the stack.
			ActivityStack.getInstance().finishOtherActivities(activity);
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
