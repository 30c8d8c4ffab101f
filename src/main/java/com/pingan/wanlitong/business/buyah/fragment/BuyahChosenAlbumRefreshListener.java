/*
 * Connects the pull-to-refresh list's callbacks to the chosen-album fragment. A pull-down loads
 * the albums in REFRESH_MODE, and the load-more callback loads in LOAD_MORE_MODE.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class BuyahChosenAlbumRefreshListener implements XListView.XListViewListener {
    final BuyahChosenAlbumFragment fragment;

    BuyahChosenAlbumRefreshListener(BuyahChosenAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAlbums(BuyahChosenAlbumFragment.LoadMode.REFRESH_MODE);
    }

    @Override
    public void onLoadMore() {
        fragment.loadAlbums(BuyahChosenAlbumFragment.LoadMode.LOAD_MORE_MODE);
    }

}
