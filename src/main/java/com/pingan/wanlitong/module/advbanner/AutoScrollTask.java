package com.pingan.wanlitong.module.advbanner;

class AutoScrollTask implements Runnable {
	/**
	 * the banner view
	 */
	final AdvBannerView view;

	/**
	 * create a new auto scroll runnable
	 * @param view the banner view
	 */
	AutoScrollTask(AdvBannerView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Posted with postDelayed, so the timer starts after the delay chosen in configureFlow.
		view.viewFlow.startAutoFlowTimer();
	}
}
