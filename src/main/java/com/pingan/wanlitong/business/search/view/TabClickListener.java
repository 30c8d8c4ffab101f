/*
 * Routes tab clicks on a SearchTabPageIndicator: the special tab goes straight to the listener,
 * while other tabs switch the ViewPager page and report a repeat click as a reselect.
 */
package com.pingan.wanlitong.business.search.view;

import android.view.View;

class TabClickListener implements View.OnClickListener{
	final SearchTabPageIndicator indicator;
	
	TabClickListener(SearchTabPageIndicator indicator){
		this.indicator = indicator;
	}
	
	@Override
	public void onClick(View v) {
		SearchTabPageIndicator.TabItem tab = (SearchTabPageIndicator.TabItem) v;
		//当前选中的下标
		int oldSelected = indicator.viewPager.getCurrentItem();
		//点击的tab
		int newSelected = tab.getIndex();
		if (newSelected == indicator.specialIndex) {
			indicator.listener.onSpecialTabClick(newSelected);
		} else {
			indicator.viewPager.setCurrentItem(newSelected);
			//如果点击的是已经在开启的Tab
			if (oldSelected == newSelected && indicator.listener != null) {
						indicator.listener.onTabReselected(newSelected);
					}
		}
	
	}
}
