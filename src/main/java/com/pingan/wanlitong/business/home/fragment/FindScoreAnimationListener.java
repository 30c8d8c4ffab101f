/*
 * Hides the radar explanation icon of a HomeFindScoreFragment once its animation finishes; the
 * start and repeat callbacks do nothing.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;
import android.view.animation.Animation;

class FindScoreAnimationListener implements Animation.AnimationListener {
	final HomeFindScoreFragment fragment;

	FindScoreAnimationListener(HomeFindScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// clear anim and set gone
		fragment.radarExplainIcon.clearAnimation();
		fragment.radarExplainIcon.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}
}
