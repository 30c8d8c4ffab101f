/*
 * Handles the score mall category button: it logs a tracking event with the activity as context,
 * then opens the category screen.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;

class ScoreMallCategoryClickListener implements View.OnClickListener {
	final ScoreMallActivity activity;

	ScoreMallCategoryClickListener(ScoreMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		EventTracker.trackEvent(activity, "积分商城—分类button", "分类button");
		ScoreMallCategoryActivity.start(activity);
	}
}
