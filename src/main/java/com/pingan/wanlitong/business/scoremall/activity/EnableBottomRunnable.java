/*
 * Runnable that, when run, looks up the submit screen's ll_bottom view and sets it enabled.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.R;

class EnableBottomRunnable implements Runnable {
	final ScoreMallSubmitActivity activity;

	EnableBottomRunnable(ScoreMallSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.ll_bottom).setEnabled(true);
	}
}
