/*
 * On a refresh from the custom title bar, re-requests the category home data through the
 * activity's homeFragment, and does nothing while that fragment is null.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

class CategoryHomeBackListener implements DianpingBaseCustomTitleActivity.RefreshListener {

    final DianPingCategoryHomeActivity activity;

    CategoryHomeBackListener(final DianPingCategoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (null != activity.homeFragment) {
            activity.homeFragment.requestHomeData();
        }
    }
}
