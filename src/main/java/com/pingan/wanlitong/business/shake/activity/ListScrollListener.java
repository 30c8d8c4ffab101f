/*
 * Pages the ranking dialog's list. When the last row comes into view, it requests the next page,
 * or marks the footer empty once pageNo has reached totalPages.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.widget.AbsListView;

import com.pingan.common.tools.Logger2;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ShakeNewActivity.RankingDialog popup;

    ListScrollListener(ShakeNewActivity.RankingDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
            int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Load the next page once the list is scrolled to its end
        if (firstVisibleItem + visibleItemCount == totalItemCount && popup.recordsLoaded) {
            // The flag is cleared first, so the many scroll callbacks fired while the list rests
            // at the bottom trigger only one request. In the last-page branch the flag stays
            // false, so this block does not run again until it is set true.
            popup.recordsLoaded = false;
            Logger2.error("---" + popup.pageNo + ":count:" + popup.totalPages);
            // For example, pageNo 2 of 3 becomes 3 and a request goes out, while pageNo 3 of 3
            // takes the else branch.
            if (popup.pageNo < popup.totalPages) {
                popup.pageNo++;
                popup.requestType = 8;
                popup.requestRecords();
            } else {
                // With 10 rows, all of them visible, 10 > 10 is false, so a list that fits on
                // screen gets no empty footer.
                if (totalItemCount > visibleItemCount) {
                    popup.loadMoreFooter.showEmpty();
                }
            }
        }
    }
}
