/*
 * Click handler that records P5 as the pending choice in TestSwitchEnvironmentActivity; the choice
 * takes effect only when the confirm button is pressed.
 */
package com.pingan.wanlitong.business.common.testswitchenvironment.activity;

import android.view.View;

import com.pingan.wanlitong.common.Config;

class P5ClickListener implements View.OnClickListener {

	final TestSwitchEnvironmentActivity activity;

	P5ClickListener(TestSwitchEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateSelection(Config.Environment.P5);
	}
}
