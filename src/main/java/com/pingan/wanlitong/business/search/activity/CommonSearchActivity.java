/*
 * Builds the search screen, where a pager holds an exchange tab and a dianping tab. A
 * SearchTabPageIndicator placed in the title bar is bound to that pager. The pager's adapter also
 * acts as IconProvider, matching each tab index to an icon in tabIcons. initPageView keeps the
 * dianping fragment in a field so that onActivityResult can pass it the text returned by voice
 * recognition. That handoff relies on initPageView having run first.
 */
package com.pingan.wanlitong.business.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.search.fragment.DianPingFragment;
import com.pingan.wanlitong.business.search.fragment.ExchangeFragment;
import com.pingan.wanlitong.business.search.view.SearchTabPageIndicator;
import com.pingan.wanlitong.view.MyViewPager;
import com.pingan.wanlitong.view.viewpagerindicator.IconProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用搜索首页，包括兑换与点评两个页签
 */
public class CommonSearchActivity extends BaseTitleBarActivity {

	/**
	 * Indexed by tab position, so the order must match the fragment list: 0 is the exchange tab
	 * and 1 is the dianping tab. Adding a third fragment without a third icon makes
	 * getIconResId(2) throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] tabIcons = new int[] {
			R.drawable.search_group_duihuan,
			R.drawable.search_group_dianping
	};
	@Override
	protected void process(Bundle arg0) {

	}

	@Override
	protected void initPageView() {
		List<Fragment> fragments  = new ArrayList<Fragment>();
		ExchangeFragment exchangeFragment  = new ExchangeFragment();
		fragments.add(exchangeFragment);
		dianPingFragment = new DianPingFragment();
		fragments.add(dianPingFragment);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        MyViewPager pager = (MyViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // The limit of 5 is above the two pages, so both pages stay created while the user
        // switches between tabs.
        pager.setOffscreenPageLimit(5);
        
        TitleBar titleBar = getSupportActionBar();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The margin is given in pixels, not density-independent units, so its size on screen
		// changes with screen density.
		layoutParams.rightMargin = 20;
		SearchTabPageIndicator indicatorTabs = new SearchTabPageIndicator(this);
		titleBar.setCustomView(indicatorTabs, layoutParams);
		indicatorTabs.setViewPager(pager);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_search_main;
	}
    
	/**
	 * Serves the fragments in the order it was given them and reports start position 0, which is
	 * the exchange tab.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter implements IconProvider{

		List<Fragment> fragments = new ArrayList<Fragment>();
		public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		@Override
		public int getIconResId(int index) {
			return tabIcons[index];
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
		@Override
		public int getStartPosition() {
			return 0;
		}
	}
	
	/**
	 * Assigned in initPageView and read in onActivityResult. It is null until initPageView has
	 * run.
	 */
	DianPingFragment dianPingFragment = null;
	
	@Override
	public void onActivityResult(int requestCode,int resultCode ,Intent intent){
		// Only a successful result with request code 1000 and a non-null intent is passed on. If
		// the "voice" extra is missing, getStringExtra returns null and that null is passed as the
		// keyword.
		if(resultCode == Activity.RESULT_OK) {
			// 1000: 语音识别返回
			if(1000 == requestCode) {
				if (intent != null) {
					String reslut = intent.getStringExtra("voice");
					dianPingFragment.setKeyword(reslut);
				}
			}
		}
		// Called for every result, handled here or not, so the base class still gets to handle it.
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
