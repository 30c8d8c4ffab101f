/*
 * Connects the pull-to-refresh list's callbacks to the all-albums fragment. A pull-down reloads
 * the albums in REFRESH_MODE, and the load-more callback fetches further albums in LOAD_MORE_MODE.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class BuyahAllAlbumsRefreshListener implements XListView.XListViewListener {
    final BuyahAllAlbumsFragment fragment;

    BuyahAllAlbumsRefreshListener(BuyahAllAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAlbums(BuyahAllAlbumsFragment.LoadMode.REFRESH_MODE);
    }

    @Override
    public void onLoadMore() {
        fragment.loadAlbums(BuyahAllAlbumsFragment.LoadMode.LOAD_MORE_MODE);
    }

}
