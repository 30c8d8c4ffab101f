package com.pingan.anydoor.hybrid.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Turns the loading animator's rotation (-90 to 270 degrees) into the view's rotation and the
 * progress through the current half turn (0 to 1), then redraws the view.
 */
final class LoadingRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final LoadingViewForHightBuild view;

	LoadingRotationUpdateListener(LoadingViewForHightBuild view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float rotation = (Float) animation.getAnimatedValue();
		view.rotation = rotation;
		view.progress = ((rotation + 90f) % 180f) / 180f;
		view.invalidate();
	}
}
