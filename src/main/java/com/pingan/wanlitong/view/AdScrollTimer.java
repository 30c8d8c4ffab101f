package com.pingan.wanlitong.view;

import android.os.CountDownTimer;

/**
 * After a fling the banner waits 5 s before it scrolls on by itself again.
 */
class AdScrollTimer extends CountDownTimer {

	final AdImageGallery gallery;

	AdScrollTimer(AdImageGallery gallery) {
		super(5000, 1000);
		this.gallery = gallery;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		gallery.scrolling = false;
		gallery.homeActivity.adAutoScroll.enabled = true;
	}
}
