/*
 * Drives the all-albums back-to-top button from list scroll events. onScrollStateChanged sets
 * backTopVisible while a finger drags and clears it when the list comes to rest. Only while that
 * flag is set does onScroll track direction, by comparing the first visible row with scrollOffset,
 * which holds the row seen on the previous call. Scrolling up beyond row four shows the button
 * through showBackTop, and scrolling down hides it through hideBackTop. isLoading records whether
 * the show animation has run, so each animation plays once per change of direction.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AbsListView;

class BuyahAllAlbumsScrollListener implements AbsListView.OnScrollListener {
    final BuyahAllAlbumsFragment fragment;

    BuyahAllAlbumsScrollListener(BuyahAllAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                fragment.backTopVisible = false;
                // Once the list is at rest at the very top, the button is removed from layout
                // rather than just made invisible.
                if (fragment.albumList.getFirstVisiblePosition() == 0) {
                    fragment.backTopButton.setVisibility(View.GONE);
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.backTopVisible = true;
                return;
            case SCROLL_STATE_FLING:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            fragment.backTopButton.setVisibility(View.INVISIBLE);
            fragment.isLoading = false;
        }
        if (fragment.backTopVisible) {
            if (firstVisibleItem > 4) {
                // Example: with scrollOffset 7, a first row of 9 means the list moved down, so the
                // button is hidden; a first row of 5 means it moved up, so the button is shown.
                if (firstVisibleItem > fragment.scrollOffset) {
                    if (fragment.isLoading) {
                        fragment.hideBackTop();
                        fragment.isLoading = false;
                    } else {
                        fragment.backTopButton.setVisibility(View.INVISIBLE);
                    }
                } else if (firstVisibleItem < fragment.scrollOffset) {
                    fragment.backTopButton.setVisibility(View.VISIBLE);
                    if (!fragment.isLoading) {
                        fragment.showBackTop();
                        fragment.isLoading = true;
                    }
                } else {
                    // The first row is unchanged since the last call, so the method returns early
                    // and scrollOffset stays as it is.
                    return;
                }
            } else {
                fragment.backTopButton.setVisibility(View.INVISIBLE);
            }
            fragment.scrollOffset = firstVisibleItem;
        }
    }

}
