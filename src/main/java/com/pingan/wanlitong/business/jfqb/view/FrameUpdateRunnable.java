/*
 * Posted by LoadingAnimTask so that the frame redraw runs on the view's UI thread rather than the
 * timer thread.
 */
package com.pingan.wanlitong.business.jfqb.view;

class FrameUpdateRunnable implements Runnable {
	final LoadingAnimTask task;

	FrameUpdateRunnable(LoadingAnimTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.view.updateImages();
	}
}
