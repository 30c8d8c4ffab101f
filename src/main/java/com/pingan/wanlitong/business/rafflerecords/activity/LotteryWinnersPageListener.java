/*
 * Drives paging for the winners activity's list. A refresh resets the shared page counter to 1, a
 * load-more adds one to it, and both then ask the activity to request that page.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class LotteryWinnersPageListener implements XListView.XListViewListener {
    final LotteryWinnersActivity activity;

    LotteryWinnersPageListener(LotteryWinnersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.requestWinners();
    }

    @Override
    public void onLoadMore() {
        activity.pageNo += 1;
        activity.requestWinners();
    }
}
