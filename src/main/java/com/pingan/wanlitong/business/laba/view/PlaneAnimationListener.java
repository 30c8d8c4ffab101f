/*
 * Keeps the plane animation looping. Each start marks the plane as showing and makes its content
 * view visible, and each end schedules a PlaneRestartTask that replays the animation ten seconds
 * later.
 */
package com.pingan.wanlitong.business.laba.view;

import android.view.View;
import android.view.animation.Animation;

class PlaneAnimationListener implements Animation.AnimationListener {
	final PlaneView planeView;
	
	PlaneAnimationListener(PlaneView planeView) {
		this.planeView = planeView;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		planeView.planeShowing = true;
		planeView.contentView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		planeView.contentView.postDelayed(new PlaneRestartTask(this), 10 * 1000);
	}
}
