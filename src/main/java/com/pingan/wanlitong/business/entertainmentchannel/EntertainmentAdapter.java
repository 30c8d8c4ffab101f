/*
 * Serves pages from the fragment list it is given: position i returns the list's i-th fragment,
 * and the page count is the list's size, so the list must hold one fragment per page.
 */
package com.pingan.wanlitong.business.entertainmentchannel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 娱乐频道的魔方页（每页一个魔方）
 */
public class EntertainmentAdapter extends FragmentPagerAdapter {
	/**
	 * Kept as given, not copied, so the caller's later changes to the list show through.
	 */
	private final List<Fragment> fragments;

	public EntertainmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
