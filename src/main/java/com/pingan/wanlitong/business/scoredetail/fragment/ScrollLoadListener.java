/*
 * Starts the next page load for ScoreDetailFragment when the list shows its last row, reading and
 * updating the fragment's paging fields.
 */
package com.pingan.wanlitong.business.scoredetail.fragment;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {

    private final ScoreDetailFragment fragment;

    ScrollLoadListener(ScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount + firstVisibleItem == totalItemCount) {
            // Nothing loads when the last reply reported 0 or 1 pages, or before any reply has set
            // totalPages.
            if (fragment.totalPages == 1 || fragment.totalPages == 0) {
                return;
            }
            if (fragment.canLoad) {
                fragment.canLoad = false;
                // On page 2 of 3 this requests page 3. On page 3 of 3 it shows the footer's end
                // state instead, but only when the list is longer than the screen.
                if (fragment.pageNo < fragment.totalPages) {
                    fragment.pageNo++;
                    // 加载更多模式
                    fragment.loadMode = 1;
                    fragment.loadScores();
                } else if (totalItemCount > visibleItemCount){
                    fragment.footerView.showEmpty();
                }
            }
        }
    }

}
