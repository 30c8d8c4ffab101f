package com.pingan.wanlitong.business.scoremall.view;

import android.view.View;

/**
 * Scrolls the indicator so that the tab sits in its middle, then clears the pending scroll.
 */
class ScrollToTabRunnable implements Runnable {
    final ScoreMallPageIndicator indicator;
    final View tabView;

    ScrollToTabRunnable(ScoreMallPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.pendingScroll = null;
    }
}
