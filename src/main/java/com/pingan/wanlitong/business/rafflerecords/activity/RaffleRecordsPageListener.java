/*
 * Drives paging for the raffle records list. A refresh resets the shared page counter to 1, a
 * load-more adds one, and both then call requestNetData, which rolls the counter back if the reply
 * fails.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class RaffleRecordsPageListener implements XListView.XListViewListener {
    final RaffleRecordsActivity activity;

    RaffleRecordsPageListener(RaffleRecordsActivity raffleRecordsActivity) {
        this.activity = raffleRecordsActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.requestNetData();
    }

    @Override
    public void onLoadMore() {
        activity.pageNo += 1;
        activity.requestNetData();
    }
}
