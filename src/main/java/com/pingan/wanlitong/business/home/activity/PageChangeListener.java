/*
 * Keeps the PAAnydoor view in step with the home ViewPager as it swipes, and records an analytics
 * event for each selected tab.
 */
package com.pingan.wanlitong.business.home.activity;

import android.support.v4.view.ViewPager;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.wanlitong.business.analytics.EventTracker;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeActivity activity;

	PageChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 首页有东门
		activity.setAnydoorVisible((position == 0));
		// The view scrolls by the current swipe's pixel offset, so it moves with the page. It
		// stays visible only while page 0 is the left page of the swipe.
		PAAnydoor.getInstance().scrollAnydoorViewTo(positionOffsetPixels, 0);
		PAAnydoor.getInstance().switchToCenterScreen();
	}

	@Override
	public void onPageSelected(int position) {
		// homePageState keeps the selected index. The event name is the prefix, the tab title and
		// "tab", in that order.
		activity.homePageState = position;
		String tab_name = activity.mHomeFragment.getTabTitle(position);
		EventTracker.trackEvent(activity, "首页-" + tab_name + "tab", tab_name);
	}
}
