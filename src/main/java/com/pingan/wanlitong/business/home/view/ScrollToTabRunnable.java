package com.pingan.wanlitong.business.home.view;

import android.view.View;

/**
 * Scrolls HomeTabPageIndicator so that the tab stands in the middle, then forgets itself.
 */
class ScrollToTabRunnable implements Runnable {
    final HomeTabPageIndicator indicator;
    final View tabView;

    ScrollToTabRunnable(HomeTabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.scrollToTabRunnable = null;
    }
}
