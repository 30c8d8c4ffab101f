package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the flying coupon icon once its flight to the tab indicator has ended.
 */
class IconAnimationListener implements Animation.AnimationListener {
	final ElectronicTicketFragment fragment;

	IconAnimationListener(ElectronicTicketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.quanIcon.setVisibility(View.GONE);
	}
}
