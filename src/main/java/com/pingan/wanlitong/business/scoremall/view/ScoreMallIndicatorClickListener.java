/*
 * Handles a tap on a tab of the score mall page indicator. The tab at the indicator's intercept
 * index is reported as unselected and does not change the page. Any other tab moves the pager to
 * that tab, reports a reselect if it was already current, and logs an analytics event with the
 * tab's text.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;

class ScoreMallIndicatorClickListener implements View.OnClickListener {
    final ScoreMallPageIndicator indicator;
    ScoreMallIndicatorClickListener(ScoreMallPageIndicator indicator) {
        this.indicator = indicator;
    }
    @Override
    public void onClick(View v) {
        ScoreMallPageIndicator.TabView tabView = (ScoreMallPageIndicator.TabView) v;
        // The current page is read before setCurrentItem so a reselect can be detected; read
        // afterwards, it would always equal tabIndex.
        int preIndex = indicator.viewPager.getCurrentItem();
        int tabIndex = tabView.getTabIndex();
        // The intercepted tab never moves the pager and never logs the tracking event.
        if (tabIndex == indicator.interceptTabIndex) {
            indicator.tabReselectedListener.onTabUnselected(tabIndex);
        } else {
            indicator.viewPager.setCurrentItem(tabIndex);
            if (preIndex == tabIndex && indicator.tabReselectedListener != null) {
                indicator.tabReselectedListener.onTabReselected(tabIndex);
            }

            if (indicator.talkingDataFormat != null) {
                EventTracker.trackFormattedEvent(indicator.context, indicator.talkingDataFormat, tabView.getText().toString());
            }
        }
    }
}
