/*
 * Records analytics events for taps on the category home title bar. Each event pattern is
 * formatted with the activity's current category string.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.TextUtils;

import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;

class CategoryHomeTitleListener implements DianpingBaseCustomTitleActivity.TitleClickListener {

    final DianPingCategoryHomeActivity activity;

    CategoryHomeTitleListener(final DianPingCategoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchClick() {
        // No event is sent while category is null or empty, because TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(activity.category)) {
            EventTracker.trackFormattedEvent(activity,
                    EventPattern.DIANPING_CATEGORY_HOME_CITY, activity.category);
        }
    }

    @Override
    public void onCityClick() {
        // The same null-or-empty guard applies here, so a tap made before a category is known is
        // simply not tracked.
        if (!TextUtils.isEmpty(activity.category)) {
            EventTracker.trackFormattedEvent(activity,
                    EventPattern.DIANPING_CATEGORY_HOME_SEARCH, activity.category);
        }
    }
}
