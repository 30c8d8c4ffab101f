/*
 * Runnable that, when run, closes every open drawer in the given HomeActivity's drawer layout.
 */
package com.pingan.wanlitong.business.home.activity;

class CloseDrawersTask implements Runnable {

	final HomeActivity activity;

	CloseDrawersTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mDrawerLayout.closeDrawers();
	}
}
