/*
 * Drives the product list's back-to-top button from scroll events. hidden is set while a finger
 * drags and cleared at rest, and onScroll reacts only while it is set. onScroll compares the first
 * visible row with state, the row seen on the previous call. Beyond row four, moving down hides
 * the button through hideBackTop and moving up shows it through showBackTop. selected records
 * whether the show animation has run, so each animation plays once per change of direction.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AbsListView;

class FavoriteProductScrollListener implements AbsListView.OnScrollListener {
    final FavoriteProductFragment fragment;

    FavoriteProductScrollListener(FavoriteProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                fragment.hidden = false;
                if (fragment.listView.getFirstVisiblePosition() == 0) {
                    // At rest at the top, the button is removed from layout entirely.
                    fragment.backTopButton.setVisibility(View.GONE);
                }
                return;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.hidden = true;
                return;
            case SCROLL_STATE_FLING:
                return;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            fragment.backTopButton.setVisibility(View.INVISIBLE);
            // Clearing selected at the top lets the next upward drag play showBackTop again.
            fragment.selected = false;
        }

        if (fragment.hidden) {

            if (firstVisibleItem > 4) {
                // Example: with state 10, a first row of 12 hides the button and a first row of 8
                // shows it. Either way, state then takes the new row.
                if (firstVisibleItem > fragment.state) {
                    if (fragment.selected) {
                        fragment.hideBackTop();
                        fragment.selected = false;
                    } else {
                        fragment.backTopButton.setVisibility(View.INVISIBLE);
                    }
                } else if (firstVisibleItem < fragment.state) {
                    fragment.backTopButton.setVisibility(View.VISIBLE);
                    if (!fragment.selected) {
                        fragment.showBackTop();
                        fragment.selected = true;
                    }
                } else {
                    // The row is unchanged, so the method returns without changing state.
                    return;
                }
            } else {
                fragment.backTopButton.setVisibility(View.INVISIBLE);
            }
            fragment.state = firstVisibleItem;

        }
    }
}
