/*
 * Timer task that steps the loading view's frameIndex through 0, 1, 2 (3 wraps to 0) on the timer
 * thread, then posts the redraw to the view.
 */
package com.pingan.wanlitong.business.jfqb.view;

import java.util.TimerTask;

class LoadingAnimTask extends TimerTask {
	final PayLoadingView view;

	LoadingAnimTask(PayLoadingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.frameIndex++;
		if (view.frameIndex == 3) {
			view.frameIndex = 0;
		}
		view.post(new FrameUpdateRunnable(this));
	}
}
