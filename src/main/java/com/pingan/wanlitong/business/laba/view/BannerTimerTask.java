/*
 * Timer-thread task that passes each tick to the PlaneView's UI thread as a BannerUpdateTask.
 */
package com.pingan.wanlitong.business.laba.view;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
	final PlaneView planeView;

	BannerTimerTask(PlaneView planeView) {
		this.planeView = planeView;
	}

	@Override
	public void run() {
		planeView.post(new BannerUpdateTask(this));
	}
}
