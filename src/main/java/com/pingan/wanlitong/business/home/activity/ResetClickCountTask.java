/*
 * TimerTask that resets HomeActivity's back-press counter to zero when it fires, so earlier
 * presses no longer count.
 */
package com.pingan.wanlitong.business.home.activity;

import java.util.TimerTask;

class ResetClickCountTask extends TimerTask {

	final HomeActivity activity;

	ResetClickCountTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mBackPressCount = 0;
	}
}
