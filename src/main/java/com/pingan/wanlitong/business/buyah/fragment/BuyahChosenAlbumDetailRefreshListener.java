/*
 * A pull-to-refresh reloads the detail of the album shown, reading currentAlbumId at the moment of
 * the pull. The load-more callback does nothing.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class BuyahChosenAlbumDetailRefreshListener implements XListView.XListViewListener {
    final BuyahChosenAlbumDetailFragment fragment;

    BuyahChosenAlbumDetailRefreshListener(BuyahChosenAlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAlbumDetail(fragment.currentAlbumId);
    }

    @Override
    public void onLoadMore() {
    }

}
