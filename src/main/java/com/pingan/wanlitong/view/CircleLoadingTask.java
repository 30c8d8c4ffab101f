/*
 * Timer tick for CircleLoadingView: it advances the rotation by 8 degrees and requests a redraw
 * from the timer thread.
 */
package com.pingan.wanlitong.view;

import java.util.TimerTask;

class CircleLoadingTask extends TimerTask {
	final CircleLoadingView owner;

	CircleLoadingTask(CircleLoadingView circleloadingview) {
		owner = circleloadingview;
	}

	public void run() {
		owner.counter++;
		owner.rotation = owner.rotation + 8;
		// Wraps only above 360, e.g. 368 becomes 8 while exactly 360 is kept.
		if (owner.rotation > 360)
			owner.rotation = owner.rotation % 360;
		owner.postInvalidate();
	}
}
