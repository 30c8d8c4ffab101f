/*
 * Runnable that re-enables its stored view when posted to run later.
 */
package com.pingan.wanlitong.util;

import android.view.View;

final class DelayedEnableTask implements Runnable {
	final View view;

	DelayedEnableTask(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}
}
