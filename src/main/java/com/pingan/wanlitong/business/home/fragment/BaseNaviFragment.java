/*
 * Base for navigation pages: drawer notification behaves as in BaseFragment, and isNaviVisible
 * becomes public while still returning false.
 */
package com.pingan.wanlitong.business.home.fragment;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

/**
 * 子页面栏加载base
 */
public abstract class BaseNaviFragment extends BaseFragment {

	@Override
	protected void notifyHomeActivity() {
		// 如果上级是HomeActivity 则通知HomeActivity
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).openDrawer();
		}
	}

	@Override
	public boolean isNaviVisible() {
		return false;
	}
}
