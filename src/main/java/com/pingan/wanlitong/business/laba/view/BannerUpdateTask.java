/*
 * Runs on the UI thread: it shows a randomly chosen banner name in the plane's content view, then
 * replays the banner animation.
 */
package com.pingan.wanlitong.business.laba.view;

import java.util.Random;

class BannerUpdateTask implements Runnable {
	final BannerTimerTask timerTask;

	BannerUpdateTask(BannerTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		if (timerTask.planeView.banners != null
				&& timerTask.planeView.banners.size() > 0) {
			Random random = new Random();
			// bannerIndex is stored on the view; with 3 banners it is 0, 1 or 2, and the same
			// banner can come up twice in a row.
			timerTask.planeView.bannerIndex = random.nextInt(timerTask.planeView.banners.size());
			timerTask.planeView.contentView.setText(timerTask.planeView.banners.get(
                    timerTask.planeView.bannerIndex).getName());
		}
		// Runs even when there are no banners, so the animation replays over the current text.
		timerTask.planeView.contentView.startAnimation(timerTask.planeView.bannerAnimation);
	}
}
