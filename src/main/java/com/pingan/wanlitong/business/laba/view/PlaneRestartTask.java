/*
 * Replays planeAnimation on the plane's content view; PlaneAnimationListener posts this task ten
 * seconds after each run of the animation ends.
 */
package com.pingan.wanlitong.business.laba.view;

class PlaneRestartTask implements Runnable {
	final PlaneAnimationListener listener;
	
	PlaneRestartTask(PlaneAnimationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.planeView.contentView.startAnimation(listener.planeView.planeAnimation);
	}
}
