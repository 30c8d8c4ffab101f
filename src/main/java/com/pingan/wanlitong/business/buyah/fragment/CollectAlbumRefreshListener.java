/*
 * Turns the list's pull-to-refresh and load-more gestures into calls to the owning fragment's page
 * loader, passing the matching load mode so the fragment restarts or extends the list.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class CollectAlbumRefreshListener implements XListView.XListViewListener {

    final CollectAlbumFragment fragment;

    CollectAlbumRefreshListener(CollectAlbumFragment collectalbumfragment) {
        fragment = collectalbumfragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(CollectAlbumFragment.LoadMode.REFRESH_MODE);
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage(CollectAlbumFragment.LoadMode.LOAD_MORE_MODE);
    }
}
