/*
 * Handles the score mall search button: it records a tracking event, then starts the shared search
 * activity from the score mall activity with a plain intent that carries no extras.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.search.activity.CommonSearchActivity;

class ScoreMallSearchClickListener implements View.OnClickListener {
	final ScoreMallActivity activity;

	ScoreMallSearchClickListener(ScoreMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		EventTracker.trackEvent(activity, "积分商城—搜索button", "搜索button");
		// 跳转到共用搜索
		Intent intent = new Intent(activity, CommonSearchActivity.class);
		activity.startActivity(intent);
	}
}
