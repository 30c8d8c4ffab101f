/*
 * Connects the pull-to-refresh list to the fresh-albums fragment. A pull-down requests albums in
 * REFRESH_MODE, and the load-more callback requests them in LOAD_MORE_MODE.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class FreshAlbumsRefreshListener implements XListView.XListViewListener {
    final FreshAlbumsFragment fragment;

    FreshAlbumsRefreshListener(FreshAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestAlbums(FreshAlbumsFragment.LoadMode.REFRESH_MODE);
    }

    @Override
    public void onLoadMore() {
        fragment.requestAlbums(FreshAlbumsFragment.LoadMode.LOAD_MORE_MODE);
    }

}
