/*
 * Passes a click on the ad view's more icon to openHome, which opens the home screen.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.view.View;

/**
 *更多触发的事件
 */
class HomeNavigationListener implements View.OnClickListener {
	
	final RechargeScoreAdView owner;
	
	HomeNavigationListener(final RechargeScoreAdView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openHome();
	}

}
