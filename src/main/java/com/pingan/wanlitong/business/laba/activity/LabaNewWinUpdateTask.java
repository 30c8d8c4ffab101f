/*
 * Runnable that calls closeWin on the given LabaNewWinActivity, so closing the win screen can be
 * scheduled to run later.
 */
package com.pingan.wanlitong.business.laba.activity;

class LabaNewWinUpdateTask implements Runnable {

	final LabaNewWinActivity activity;

	LabaNewWinUpdateTask(LabaNewWinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.closeWin();
	}
}
