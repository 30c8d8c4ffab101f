/*
 * Posted to the view by the runner thread so that each animation frame is redrawn on the UI
 * thread.
 */
package com.pingan.wanlitong.view;

class CarAnimationFrameTask implements Runnable {

	final CarAnimationRunner runner;

	CarAnimationFrameTask(CarAnimationRunner caranimationrunner) {
		runner = caranimationrunner;
	}

	public void run() {
		runner.animation.invalidate();
	}
}
