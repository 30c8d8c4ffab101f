/*
 * Drives paging of the result list: a pull-to-refresh reloads page 1, and a load-more asks for the
 * next page.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class DianPingPagingListener implements XListView.XListViewListener {
    final DianPingTuanFragment fragment;

    DianPingPagingListener(DianPingTuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.page = 1;
        this.fragment.requestBusinessList();
    }

    @Override
    public void onLoadMore() {
        // The response callback later sets page to the page number the server reports, so this
        // increment is only the value that gets requested.
        this.fragment.page++;
        this.fragment.requestBusinessList();
    }
}
