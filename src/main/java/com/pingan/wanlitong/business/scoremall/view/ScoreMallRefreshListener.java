/*
 * Forwards the list's pull-to-refresh and load-more gestures to the owner's loadData, which resets
 * to page 1 or advances one page.
 */
package com.pingan.wanlitong.business.scoremall.view;

import com.pingan.wanlitong.view.xlistview.XListView;

class ScoreMallRefreshListener implements XListView.XListViewListener {
    final ScoreMallNormalView owner;
    ScoreMallRefreshListener(ScoreMallNormalView owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
        owner.loadData(ScoreMallNormalView.LoadMode.REFRESH_MODE);
    }
    @Override
    public void onLoadMore() {
        owner.loadData(ScoreMallNormalView.LoadMode.LOAD_MORE_MODE);
    }
}
