/*
 * Routes taps on HomeTabPageIndicator tab views to either the indicator's ViewPager or its
 * reselectedListener, depending on the tapped tab's position.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final HomeTabPageIndicator indicator;

    TabClickListener(HomeTabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        // A tap on the tab at interceptTabIndex never changes the page; only reselectedListener is told.
        HomeTabPageIndicator.TabView tabView = (HomeTabPageIndicator.TabView)view;
        // The current item is read before setCurrentItem, so a tap on the tab already shown can
        // still be detected afterwards.
        int currentItem = this.indicator.viewPager.getCurrentItem();
        int position = tabView.getPosition();
        if(position == this.indicator.interceptTabIndex) {
            this.indicator.reselectedListener.onTabSelected(position);
        } else {
            this.indicator.viewPager.setCurrentItem(position);
            // Example: with current item 2, a tap on tab 2 (not the intercept index) calls
            // setCurrentItem(2), which leaves the page unchanged, then onTabReselected(2).
            if(currentItem == position && this.indicator.reselectedListener != null) {
                this.indicator.reselectedListener.onTabReselected(position);
            }
        }

    }
}
