/*
 * Runnable that, when run, calls closeWin on the activity held by the given
 * WinDialogClickListener.
 */
package com.pingan.wanlitong.business.laba.activity;

class DelayedRefreshTask implements Runnable {

	final WinDialogClickListener owner;
	
	DelayedRefreshTask(WinDialogClickListener handler) {
		this.owner = handler;
	}
	
	@Override
	public void run() {
		owner.activity.closeWin();
	}
}
