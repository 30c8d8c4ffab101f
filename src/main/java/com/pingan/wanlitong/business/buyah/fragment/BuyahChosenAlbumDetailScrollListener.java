/*
 * Shows and hides the all-albums toggle on the chosen-album detail list as it scrolls.
 * onScrollStateChanged sets isLoading while a finger drags and clears it at rest. At rest it also
 * shows the toggle when the list is at the top and hides it when the last row is visible. onScroll
 * hides the toggle whenever the last row is visible. Otherwise, during a drag, it compares the
 * first visible row with scrollOffset to find the direction: it calls hideToggle when the list
 * moves down and showToggle when it moves up. toggleShown keeps each animation to one run per
 * change.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.pingan.common.tools.Logger2;

class BuyahChosenAlbumDetailScrollListener implements AbsListView.OnScrollListener {
    final BuyahChosenAlbumDetailFragment fragment;

    BuyahChosenAlbumDetailScrollListener(BuyahChosenAlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Logger2.errorWithTag("onScrollStateChanged", "onScrollStateChanged");
                fragment.isLoading = false;
                if (fragment.albumListView.getFirstVisiblePosition() == 0) {
                    fragment.allAlbumToggle.setVisibility(View.VISIBLE);
                }
                // This check comes after the top check, so a list short enough to show both its
                // first and last rows at rest ends with the toggle hidden.
                if (fragment.albumListView.getLastVisiblePosition() == (fragment.albumListView
                        .getCount() - 1)) {
                    fragment.allAlbumToggle.setVisibility(View.GONE);
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.isLoading = true;
                return;
            case SCROLL_STATE_FLING:
                return;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger2.errorWithTag("onScroll", "onScroll");
        if (firstVisibleItem == 0) {
            // Being at the top resets the baseline, so the next movement is measured from row 0.
            fragment.scrollOffset = 0;
        }
        if (fragment.albumListView.getLastVisiblePosition() == (fragment.albumListView
                .getCount() - 1)) {
            fragment.allAlbumToggle.setVisibility(View.GONE);
            // Returning here skips the update of scrollOffset, so the baseline keeps the row seen
            // before the end of the list came into view.
            return;
        }
        if (fragment.isLoading) {
            if (firstVisibleItem > fragment.scrollOffset) {
                if (fragment.toggleShown) {
                    fragment.hideToggle();
                    fragment.toggleShown = false;
                } else {
                    fragment.allAlbumToggle.setVisibility(View.INVISIBLE);
                }
            } else if (firstVisibleItem < fragment.scrollOffset) {
                fragment.allAlbumToggle.setVisibility(View.VISIBLE);
                if (!fragment.toggleShown) {
                    fragment.showToggle();
                    fragment.toggleShown = true;
                }
            } else {
                fragment.scrollOffset = firstVisibleItem;
                return;
            }
        }
        // Example: with scrollOffset 3, a first row of 5 during a drag hides the toggle, and the
        // baseline then becomes 5.
        fragment.scrollOffset = firstVisibleItem;
    }

}
