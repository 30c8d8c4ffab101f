/*
 * Tracks the home list's scroll state for the home view. While the list is touched or flinging,
 * pendingFlag is true; when scrolling stops it is cleared. If the list then rests at its top, a
 * HomeListViewEvent(0) is posted on the default EventBus. pendingCount always holds the latest
 * first visible item index.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;
import android.widget.AbsListView;

import com.pingan.wanlitong.business.home.event.HomeListViewEvent;
import com.pingan.wanlitong.view.xlistview.XListView;

import de.greenrobot.event.EventBus;

class HomeScrollListener implements XListView.OnXScrollListener {

    final HomeMainHomeView homeView;

    HomeScrollListener(HomeMainHomeView homeView) {

        this.homeView = homeView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Idle is the only state that clears the flag; touch scroll and fling both set it.
                homeView.pendingFlag = false;
                if (homeView.getLastVisiblePosition() == homeView.getCount() - 1) {
                }
                // The top check runs only when scrolling has stopped, so the event is posted once
                // per stop at the top.
                if (homeView.getFirstVisiblePosition() == 0) {
                    // 回到顶部时发出通知
                    EventBus
                            .getDefault()
                            .post(new HomeListViewEvent(0));
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                homeView.pendingFlag = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                homeView.pendingFlag = true;
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Updated on every scroll callback, including while the list is moving.
        homeView.pendingCount = firstVisibleItem;
    }

    @Override
    public void onXScrolling(View view) {
    }

}
