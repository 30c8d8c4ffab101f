/*
 * Runs a background loop while TaobaoCarAnimation's running flag is set. Each step posts a redraw
 * and advances the frame index, about every 50 ms.
 */
package com.pingan.wanlitong.view;

/**
 * 淘宝汽车动画
 *
 */
class CarAnimationRunner implements Runnable {

	final TaobaoCarAnimation animation;

	CarAnimationRunner(TaobaoCarAnimation taobaocaranimation) {
		animation = taobaocaranimation;
	}

	public void run() {
		while (animation.running) {
			long startTimeMillis = System.currentTimeMillis();
			animation.post(new CarAnimationFrameTask(this));
			animation.offset++;
			// Wraps back to frame 0 after the last one, e.g. after frame 16 of 17.
			if (animation.offset > animation.frameCount - 1)
				animation.offset = 0;
			long endTimeMillis = System.currentTimeMillis();
			// Sleeps only for what is left of the 50 ms slot.
			if (endTimeMillis - startTimeMillis < 50L)
				try {
					Thread.sleep(50L - (endTimeMillis - startTimeMillis));
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
		}
	}
}
