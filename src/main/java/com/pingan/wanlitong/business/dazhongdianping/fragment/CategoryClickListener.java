/*
 * Handles the four sort entries on the category home page. Each tap writes the location, the
 * current city and whether the located city matches into the fragment's extras bundle. It then
 * adds a sort label chosen by the tapped view's id, logs an event and opens
 * GrouponCouponsActivity. The bundle is the fragment's arguments when those exist, so values
 * written here stay in it across clicks, and its "category" entry travels along to the next
 * screen.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingCategoryHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.GrouponCouponsActivity;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.settings.AppPrefs;

class CategoryClickListener implements View.OnClickListener {
    final DianPingHomeFragment homeFragment;

    CategoryClickListener(DianPingHomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent is built before the id is checked, so it is simply dropped for unknown ids.
        Intent i = new Intent(homeFragment.getActivity(), GrouponCouponsActivity.class);
        // The bundle is created here only when the fragment had no arguments; later clicks reuse
        // the same one.
        if (homeFragment.extras == null)
            homeFragment.extras = new Bundle();
        // Coordinates are read from fields on the host activity, so this listener only works under
        // DianPingCategoryHomeActivity; any other host throws ClassCastException.
        homeFragment.extras.putDouble("lng", ((DianPingCategoryHomeActivity) homeFragment.getActivity()).latitude);
        homeFragment.extras.putDouble("lat", ((DianPingCategoryHomeActivity) homeFragment.getActivity()).longitude);
        homeFragment.extras.putString("mCity", AppPrefs.getInstance().getMyCity());
        homeFragment.extras.putBoolean("isCurrentCity", DianPingHelper.isLocatedCityMatched());

        // Only the four sort rows are handled here. Any other id falls to default and opens
        // nothing, although the bundle has already been updated above.
        switch (view.getId()) {
            case R.id.rl_dianping_fujin:
                EventTracker.trackFormattedEvent(homeFragment.getActivity(), EventPattern.DIANPING_CATEGORY_HOME_FUJIN, homeFragment.category);
                // Each case overwrites "orderby", so the sort from a previous click never carries
                // over.
                homeFragment.extras.putString("orderby", DianPingHelper.sortNearbyLabel);
                // The bundle's current entries are put into the intent just before starting, after
                // the sort label is set.
                i.putExtras(homeFragment.extras);
                homeFragment.startActivity(i);
                break;
            case R.id.rl_dianping_zhekou:
                EventTracker.trackFormattedEvent(homeFragment.getActivity(), EventPattern.DIANPING_CATEGORY_HOME_ZHEKOU, homeFragment.category);
                homeFragment.extras.putString("orderby", DianPingHelper.sortDiscountLabel);
                i.putExtras(homeFragment.extras);
                homeFragment.startActivity(i);
                break;
            case R.id.rl_dianping_haoping:
                EventTracker.trackFormattedEvent(homeFragment.getActivity(), EventPattern.DIANPING_CATEGORY_HOME_HAOPING, homeFragment.category);
                homeFragment.extras.putString("orderby", DianPingHelper.sortRatingLabel);
                i.putExtras(homeFragment.extras);
                homeFragment.startActivity(i);
                break;
            case R.id.rl_dianping_youzhi:
                EventTracker.trackFormattedEvent(homeFragment.getActivity(), EventPattern.DIANPING_CATEGORY_HOME_ZUIJIA, homeFragment.category);
                homeFragment.extras.putString("orderby", DianPingHelper.sortBestLabel);
                i.putExtras(homeFragment.extras);
                homeFragment.startActivity(i);
                break;
            default:
                break;
        }
    }
}
