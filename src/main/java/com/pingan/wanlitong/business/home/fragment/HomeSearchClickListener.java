/*
 * On a tap on the home search box, records an analytics event and then opens CommonSearchActivity,
 * launched through the fragment's own startActivity.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.search.activity.CommonSearchActivity;

class HomeSearchClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeSearchClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		EventTracker.trackEvent(fragment.getActivity(), "首页-搜索框", "搜索框");
		Intent intent = new Intent(fragment.getActivity(), CommonSearchActivity.class);
		fragment.startActivity(intent);
	}
}
