/*
 * Hosts three ElectronicTicketFragment pages in a ViewPager driven by a TabPageIndicator, for the
 * unused, used and unavailable tabs. Page analytics follow the visible tab. onResume and onPause
 * start and end the label for the current item. onPageSelected ends the label of the page being
 * left, tracked in currentPage, before starting the new one. The activity also exposes indicator
 * geometry computed by updateIndicatorPosition, plus the user bean and dialog tools.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.pingan.common.common.DialogTools;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.view.MyViewPager;
import com.pingan.wanlitong.view.viewpagerindicator.TabPageIndicator;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子券列表
 * 
 */
public class TicketListActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {
	private TabPageIndicator tabIndicator;
	private MyViewPager viewPager;
	/**
	 * The indicator coordinates are cached by updateIndicatorPosition and stay 0 until it is first
	 * called.
	 */
	private float indicatorCenterX;
	private float indicatorCenterY;
	private float indicatorRightX;
	private float indicatorBottomY;
	
	/**
	 * Besides labelling the tabs, the number of titles divides the indicator width into one slot
	 * per tab.
	 */
	public static String[] tabTitles = {"未使用", "已使用", "不可用"};
	
	private ElectronicTicketFragment unusedFragment;
	private ElectronicTicketFragment usedFragment;
	private ElectronicTicketFragment invalidFragment;
	/**
	 * Index of the page whose analytics label is currently open; it starts at 0 to match the first
	 * page shown.
	 */
	private int currentPage = 0;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_ticketlist;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("电子券");
		viewPager = (MyViewPager) findViewById(R.id.view_pager);
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Indexes 0, 1 and 2 line up with the pager positions and the order of tabTitles.
		unusedFragment = ElectronicTicketFragment.newInstance(0); 
		fragments.add(unusedFragment);
		usedFragment = ElectronicTicketFragment.newInstance(1);
		fragments.add(usedFragment);
		invalidFragment = ElectronicTicketFragment.newInstance(2);
		fragments.add(invalidFragment);
		TicketPagerAdapter pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 covers both other pages from any position, so none of the three fragments
		// is torn down while switching.
		viewPager.setOffscreenPageLimit(3);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_page_indicator);
		// Binding at item 0 shows the first tab, which matches the label started below and
		// currentPage's initial value.
		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setOnPageChangeListener(this);
		TCAgent.onPageStart(this, "电子券_未使用状态首页");
	}
	
	public UserBean getUserBean() {
         return userBean;
	}
	
	@Override
	public DialogTools getDialogTools() {
	         return dialogTools;
	}
	
	public void updateIndicatorPosition() {
		int indictorHeight = tabIndicator.getHeight();
		int indicatorWidth = tabIndicator.getWidth();
		float indicatorX = tabIndicator.getX();
		float indicatorY = tabIndicator.getY();
		// For example, x 0 and width 300 give a slot of 100, so centerX = 50 and rightX = 100 + 50
		// = 150, the middle of the second tab. Width 301 still gives 50 because of integer
		// division.
		indicatorCenterX = indicatorX + indicatorWidth / tabTitles.length / 2;
		indicatorCenterY = indicatorY + indictorHeight / 2;
		indicatorRightX = indicatorX + indicatorWidth / tabTitles.length + indicatorWidth / tabTitles.length / 2;
		// Bottom Y is set to the vertical centre, not to the indicator's lower edge.
		indicatorBottomY = indicatorCenterY;
	}
	
	public float getIndicatorCenterX() {
		return indicatorCenterX;
	}
	
	public float getIndicatorCenterY() {
		return indicatorCenterY;
	}
	
	public float getIndicatorRightX() {
		return indicatorRightX;
	}
	
	public float getIndicatorBottomY() {
		return indicatorBottomY;
	}
	
	public int getIndicatorHeight() {
		return tabIndicator.getHeight(); 
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected void process(Bundle extras) {
		
	}
	
	@Override
	protected void onResume() {
		// Reopens the label of whichever page is visible, pairing with the onPageEnd calls in
		// onPause.
		super.onResume();
		if(viewPager != null) {
			int currentItem = viewPager.getCurrentItem();
			if(currentItem == 0) {
				TCAgent.onPageStart(this, "电子券_未使用状态首页");
			}
			else if(currentItem == 1) {
				TCAgent.onPageStart(this, "电子券_已使用状态首页");
			}
			else if(currentItem == 2) {
				TCAgent.onPageStart(this, "电子券_不可用状态首页");
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(viewPager != null) {
			int currentItem = viewPager.getCurrentItem();
			if(currentItem == 0) {
				TCAgent.onPageEnd(this, "电子券_未使用状态首页");
			}
			else if(currentItem == 1) {
				TCAgent.onPageEnd(this, "电子券_已使用状态首页");
			}
			else if(currentItem == 2) {
				TCAgent.onPageEnd(this, "电子券_不可用状态首页");
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// For each target, the label of the page being left goes to onPageEnd and the new page's label
		// goes to onPageStart. Reselecting the same page passes only onPageStart.
		if(position == 0) {
			if(currentPage == 1) {
				TCAgent.onPageEnd(this, "电子券_已使用状态首页");
			}
			else if(currentPage == 2) {
				TCAgent.onPageEnd(this, "电子券_不可用状态首页");
			}
			TCAgent.onPageStart(this, "电子券_未使用状态首页");
			// currentPage is updated only after the calls so that the old label can be ended; a
			// position outside 0..2 changes nothing.
			currentPage = 0;
		}
		else if(position == 1) {
			if(currentPage == 0) {
				TCAgent.onPageEnd(this, "电子券_未使用状态首页");
			}
			else if(currentPage == 2) {
				TCAgent.onPageEnd(this, "电子券_不可用状态首页");
			}
			TCAgent.onPageStart(this, "电子券_已使用状态首页");
			currentPage = 1;
		}
		else if(position == 2) {
			if(currentPage == 0) {
				TCAgent.onPageEnd(this, "电子券_未使用状态首页");
			}
			else if(currentPage == 1) {
				TCAgent.onPageEnd(this, "电子券_已使用状态首页");
			}
			TCAgent.onPageStart(this, "电子券_不可用状态首页");
			currentPage = 2;
		}
	}
	
	/**
	 * Pager adapter over the fixed fragment list built in initPageView.
	 */
	private class TicketPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments;
		
		public TicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			// A null or empty list reports zero pages, so the pager shows nothing.
			return (fragments != null) && (fragments.size() != 0) ?
					fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			return (fragments != null) && (fragments.size() != 0) ?
					fragments.get(position) : null;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the title index in range; for example, position 4 maps to index 1,
			// the second title.
			return tabTitles[position % tabTitles.length];
		}
		
	}
}
