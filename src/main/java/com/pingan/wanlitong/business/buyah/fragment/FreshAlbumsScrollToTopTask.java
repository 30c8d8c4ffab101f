/*
 * Snaps the fresh-albums list so that a whole row sits at the top after scrolling stops. It reads
 * the first child's offset and height to choose the row.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

class FreshAlbumsScrollToTopTask implements Runnable {
    final FreshAlbumsScrollListener scrollListener;

    FreshAlbumsScrollToTopTask(FreshAlbumsScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        View c = scrollListener.fragment.albumListView.getChildAt(0);

        int visibleItem = scrollListener.fragment.albumListView.getFirstVisiblePosition();

        int top = c.getTop();
        int h = c.getHeight();
        int firstVisibleitem;
        // Example: with a row height of 200 and a top of -120, more than half the row is scrolled
        // off, so the list snaps to the next row. A top of -80 keeps the current row.
        if (-top > h / 2) {
            firstVisibleitem = visibleItem + 1;
        } else {
            firstVisibleitem = visibleItem;
        }
        // On API levels above Honeycomb the list scrolls there with smoothScrollToPositionFromTop.
        // Otherwise it jumps with setSelection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            scrollListener.fragment.albumListView.smoothScrollToPositionFromTop(firstVisibleitem, 0);
        } else {
            scrollListener.fragment.albumListView.setSelection(firstVisibleitem);
        }
    }

}
