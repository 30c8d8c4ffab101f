/*
 * Drives the chosen-album back-to-top button and the adapter's item animation from scroll events.
 * loadingMore is set while a finger drags and cleared at rest, and onScroll acts only while it is
 * set. onScroll compares the first visible row with itemCount, which here holds the row seen on
 * the previous call rather than a size. Moving down turns the adapter animation on and, beyond row
 * four, hides the button through hideBackTop. Moving up turns the animation off and shows the
 * button through showBackTop. hasLoaded records whether the show animation has run.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AbsListView;

class BuyahChosenAlbumScrollListener implements AbsListView.OnScrollListener {
    final BuyahChosenAlbumFragment fragment;

    BuyahChosenAlbumScrollListener(BuyahChosenAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                fragment.loadingMore = false;
                if (fragment.albumList.getFirstVisiblePosition() == 0) {
                    fragment.backTopButton.setVisibility(View.GONE);
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.loadingMore = true;
                return;
            case SCROLL_STATE_FLING:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            fragment.backTopButton.setVisibility(View.INVISIBLE);
            // Reaching the top resets hasLoaded, so the next upward drag plays showBackTop again.
            fragment.hasLoaded = false;
        }
        if (fragment.loadingMore) {
            if (firstVisibleItem > fragment.itemCount) {
                fragment.adapter.setAnimate(true);
            } else if (firstVisibleItem < fragment.itemCount) {
                fragment.adapter.setAnimate(false);
            }

            // Rows 0 to 4 never show the button. For example, dragging up from row 8 to row 7
            // shows it, but dragging from row 4 to row 3 leaves it invisible.
            if (firstVisibleItem > 4) {
                if (firstVisibleItem > fragment.itemCount) {
                    if (fragment.hasLoaded) {
                        fragment.hideBackTop();
                        fragment.hasLoaded = false;
                    } else {
                        fragment.backTopButton.setVisibility(View.INVISIBLE);
                    }
                } else if (firstVisibleItem < fragment.itemCount) {
                    fragment.adapter.setAnimate(false);
                    fragment.backTopButton.setVisibility(View.VISIBLE);
                    if (!fragment.hasLoaded) {
                        fragment.showBackTop();
                        fragment.hasLoaded = true;
                    }
                } else {
                    // The row is unchanged since the last call, so the method returns without
                    // updating itemCount.
                    return;
                }
            } else {
                fragment.backTopButton.setVisibility(View.INVISIBLE);
            }
            fragment.itemCount = firstVisibleItem;
        }
    }

}
