/*
 * Gates tab clicks on the main buy page behind login: a logged-in user moves the pager to the
 * clicked tab, otherwise the login screen opens for a result under code 293.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.view.viewpagerindicator.TabPageIndicator;

/**
 * 处理滑动标签事件
 * 
 */
class TabSelectListener implements TabPageIndicator.OnTabSelectListener {
	final BuyAhMainActivity activity;

	TabSelectListener(BuyAhMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelectStart(int position) {
	}

	@Override
	public void onTabClicked(int position) {
		if (UserInfoCommon.getInstance().isLogined()) {
			activity.viewPager.setCurrentItem(position);
		} else {
			// When logged out the pager stays on its current page, and the tapped position is not
			// kept for after login.
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent,
					293);
		}

	}

}
