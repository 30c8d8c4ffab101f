package com.pingan.wanlitong.business.messageold.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

/** Pulling the list's footer loads the next page, unless a request is running or the last page came. */
class LoadMoreCallback implements XListView.XListViewListener {
    final MyMessageActivity activity;

    LoadMoreCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (activity.canRequest && !activity.isEnd) {
            activity.requestMessageList();
        }
    }
}
