/*
 * Turns pull-to-refresh and load-more gestures into search page requests for the result fragment.
 * Each request reads the fragment's current query field, so whatever the editor or match listeners
 * last stored drives paging.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class SearchResultRefreshListener implements XListView.XListViewListener {

    final BuyahSearchResultFragment fragment;

    SearchResultRefreshListener(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestSearchPage(BuyahSearchResultFragment.LoadMode.REFRESH_MODE, fragment.query);
    }

    @Override
    public void onLoadMore() {
        fragment.requestSearchPage(BuyahSearchResultFragment.LoadMode.LOAD_MORE_MODE, fragment.query);
    }
}
