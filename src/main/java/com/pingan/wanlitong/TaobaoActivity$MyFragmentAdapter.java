package com.pingan.wanlitong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pingan.wanlitong.bean.BannerItem;
import com.pingan.wanlitong.viewpagerindicator.TitleProvider;

import java.util.List;

public class TaobaoActivity$MyFragmentAdapter extends FragmentPagerAdapter implements
		TitleProvider {

	private List<BannerItem> items = null;

	public TaobaoActivity$MyFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public final void setItems(List<BannerItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Fragment getItem(int position) {
		return TaobaoActivity$MyFragment.newInstance(items.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items.get(position).getTitle();
	}
}
