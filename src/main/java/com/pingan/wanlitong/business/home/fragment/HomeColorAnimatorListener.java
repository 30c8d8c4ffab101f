/*
 * On each animator frame, blends the title bar background from startColor toward endColor and
 * passes the same progress to the fragment's updateIndicatorHeight.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.animation.ValueAnimator;

class HomeColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final HomeFragment fragment;
	final int startColor;
	final int endColor;
	final boolean expanded;

	HomeColorAnimatorListener(HomeFragment fragment, int startColor, int endColor, boolean expanded) {
		this.fragment = fragment;
		this.startColor = startColor;
		this.endColor = endColor;
		this.expanded = expanded;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value must be a Float from 0 to 100; dividing by 100 gives a fraction, so
		// 50 gives 0.5.
		float percent = (Float) animation.getAnimatedValue() / 100;
		animation.getAnimatedValue();
		int currentColor = blendColor(startColor, endColor, percent);
		fragment.titleLayout.setBackgroundColor(currentColor);
		fragment.titleLayout.invalidate();
		fragment.updateIndicatorHeight(expanded, percent);
	}

	private int blendColor(int startColor, int endColor, float percent) {
		// Bit ends 32, 24, 16 and 8 select alpha, red, green and blue; each channel is blended
		// alone, and the results are OR'd back into one ARGB int.
		return (blendChannel(startColor, endColor, percent, 32)
				| blendChannel(startColor, endColor, percent, 24)
				| blendChannel(startColor, endColor, percent, 16) | blendChannel(
					startColor, endColor, percent, 8));
	}

	// interpolates the 8-bit channel that ends at the given bit position
	private int blendChannel(int startColor, int endColor, float percent, int bit) {
		int result;
		int s = startColor >> (bit - 8) & 0xff;
		int e = endColor >> (bit - 8) & 0xff;
		// Example: a start channel of 0x20, an end of 0x80 and a percent of 0.5 give 0x20 +
		// (int)(0.5 * 0x60) = 0x50. A falling channel works the same way, since e - s is then
		// negative.
		result = (s + (int) (percent * (e - s))) & 0xff;
		return result << (bit - 8);
	}
}
