/*
 * Drives paged loading of the business list. When the last row comes on screen it asks the
 * activity for the next page. hasLoaded acts as a one-shot gate, and curPage compared with
 * pageCount decides whether more pages exist.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.widget.AbsListView;

class BusinessListScrollListener implements AbsListView.OnScrollListener {

    final BusinessListActivity activity;

    BusinessListScrollListener(final BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // This fires only when the last row is visible, e.g. first 10 + visible 5 == total 15.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (activity.hasLoaded) {
                // The flag is cleared before the request so that repeated onScroll calls while it
                // runs start no second load. Nothing here sets it true again.
                activity.hasLoaded = false;
                if (activity.curPage < activity.pageCount) {
                    activity.curPage++;
                    activity.loadMode = 22;
                    activity.requestBusinessList();
                } else if (totalItemCount > visibleItemCount) {
                    activity.loadMoreFooter.showEmpty();
                }
            }
        }
    }
}
