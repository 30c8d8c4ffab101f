package com.pingan.wanlitong.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator bound to a ViewPager: it follows the pager's page and moves the pager when a tab is
 * chosen. It takes the pager's page change listener slot and passes the events on.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
