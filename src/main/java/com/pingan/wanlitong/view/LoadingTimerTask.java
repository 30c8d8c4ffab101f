package com.pingan.wanlitong.view;

import java.util.TimerTask;

class LoadingTimerTask extends TimerTask {
	final LoadingView owner;

	LoadingTimerTask(LoadingView loadingview) {
		owner = loadingview;
	}

	/**
	 * Runs on the Timer thread, hence postInvalidate. num is not wrapped here.
	 */
	public void run() {
		owner.num++;
		owner.postInvalidate();
	}
}
