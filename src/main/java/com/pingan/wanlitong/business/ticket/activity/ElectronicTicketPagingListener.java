/*
 * Connects XListView's pull-to-refresh and load-more to the fragment. Refresh reloads page 1;
 * load-more pre-increments the fragment's currentPage and loads that page.
 */
package com.pingan.wanlitong.business.ticket.activity;

import com.pingan.wanlitong.view.xlistview.XListView;

class ElectronicTicketPagingListener implements XListView.XListViewListener {
    final ElectronicTicketFragment fragment;

    ElectronicTicketPagingListener(ElectronicTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(1, false);
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage(++fragment.currentPage, false);
    }
}
