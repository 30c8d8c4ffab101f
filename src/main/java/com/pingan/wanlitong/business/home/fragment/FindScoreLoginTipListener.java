/*
 * Handles a tap on the login tip: it records an analytics event first, then asks the fragment to
 * open the login screen.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;

class FindScoreLoginTipListener implements View.OnClickListener {
	final HomeFindScoreFragment fragment;

	FindScoreLoginTipListener(HomeFindScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		EventTracker.trackEvent(fragment.getActivity(), "首页-找积分-登陆提示", "找积分-登录提示");
		fragment.openLoginActivity();
	}
}
