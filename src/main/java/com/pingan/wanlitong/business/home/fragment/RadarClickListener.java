/*
 * On a tap on the radar icon, tracks the event, opens RadarActivity, and schedules
 * HideRadarRunnable to hide the fragment's radar explanation icon one second later.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.radar.activity.RadarActivity;

class RadarClickListener implements View.OnClickListener {
	final HomeFindScoreFragment fragment;

	RadarClickListener(HomeFindScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		EventTracker.trackEvent(fragment.getActivity(), "首页-积分雷达图标-积分雷达tab", "积分雷达");

		Intent intent = new Intent(fragment.getActivity(), RadarActivity.class);
		fragment.startActivity(intent);

		// The Handler is bound to the looper of the thread handling the click, so the hide runs
		// back on that thread after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new HideRadarRunnable(this), 1000l);
	}
}
