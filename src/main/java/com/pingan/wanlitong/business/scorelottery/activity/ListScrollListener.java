/*
 * Pages the lottery list forward when the user scrolls its last row into view, raising pageNo and
 * asking the activity for the next page. canLoadMore works as a one-shot latch, so repeated scroll
 * callbacks send a single request until the activity's reply handling sets it back.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.widget.AbsListView;

import com.tendcloud.tenddata.TCAgent;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ScoreLotteryActivity activity;

    ListScrollListener(ScoreLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no page count yet, or only one page, there is nothing more to fetch.
        if (activity.pageCount == 0 || activity.pageCount == 1)
            return;
        boolean isLastItemVisible = (firstVisibleItem + visibleItemCount) == totalItemCount;
        if (isLastItemVisible) {
            if (activity.canLoadMore) {
                activity.canLoadMore = false;
                if (activity.pageNo < activity.pageCount) {
                    activity.pageNo++;
                    TCAgent.onEvent(activity, "10301", "积分抽奖_" + activity.pageNo);
                    // Mode 1 makes requestNetData show the footer spinner instead of the
                    // full-screen loading dialog.
                    activity.loadMode = 1;
                    activity.requestNetData();
                } else {
                    // 已是最后一页且列表超出一屏
                    if (totalItemCount > visibleItemCount) {
                        activity.footerLoader.showEmpty();
                    }
                }
            }
        }
    }
}
