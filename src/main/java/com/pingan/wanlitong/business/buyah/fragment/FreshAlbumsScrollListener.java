/*
 * Handles scroll events for the fresh-albums list. It toggles the back-to-top button and snaps the
 * list to the nearest row at rest. autoRefresh is set during a drag and cleared at rest. While it
 * is set, onScroll compares the first visible row with itemCount, the row from the previous call.
 * It hides the button through hideBackTop when the list moves down, and shows it through
 * showBackTop when it moves up beyond row four. loading keeps each animation to one run per change
 * of direction.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AbsListView;

class FreshAlbumsScrollListener implements AbsListView.OnScrollListener {
    final FreshAlbumsFragment fragment;

    FreshAlbumsScrollListener(FreshAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                fragment.autoRefresh = false;
                if (fragment.albumListView.getFirstVisiblePosition() == 0) {
                    fragment.backTopButton.setVisibility(View.GONE);
                }
                // Each time scrolling stops, a snap task is posted, so it runs on a later turn of
                // the message loop after this callback returns.
                fragment.albumListView.post(new FreshAlbumsScrollToTopTask(this));
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.autoRefresh = true;
                return;
            case SCROLL_STATE_FLING:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            fragment.backTopButton.setVisibility(View.INVISIBLE);
            // At the top, loading is reset so the next upward drag replays showBackTop.
            fragment.loading = false;
        }
        if (fragment.autoRefresh) {
            if (firstVisibleItem > 4) {
                if (firstVisibleItem > fragment.itemCount) {
                    if (fragment.loading) {
                        fragment.hideBackTop();
                        fragment.loading = false;
                    } else {
                        fragment.backTopButton.setVisibility(View.INVISIBLE);
                    }
                } else if (firstVisibleItem < fragment.itemCount) {
                    fragment.backTopButton.setVisibility(View.VISIBLE);
                    if (!fragment.loading) {
                        fragment.showBackTop();
                        fragment.loading = true;
                    }
                } else {
                    // The first row is unchanged, so the method returns and itemCount keeps its
                    // value.
                    return;
                }
            } else {
                fragment.backTopButton.setVisibility(View.INVISIBLE);
            }
            // This baseline is the only thing the next call compares against. For example, a value
            // of 6 followed by row 7 counts as moving down.
            fragment.itemCount = firstVisibleItem;
        }
    }

}
