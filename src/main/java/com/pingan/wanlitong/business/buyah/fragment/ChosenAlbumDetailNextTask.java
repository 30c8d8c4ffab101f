/*
 * Runs after the delay of a left swipe on the chosen-album detail screen. It stops the slide-in
 * animation, empties the list by passing null items, hides the footer, and then loads the detail
 * for prevAlbumId as read at the time the task runs.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import java.util.List;

class ChosenAlbumDetailNextTask implements Runnable {
    final BuyahChosenAlbumDetailOutsideListener outsideListener;

    ChosenAlbumDetailNextTask(BuyahChosenAlbumDetailOutsideListener outsideListener) {
        this.outsideListener = outsideListener;
    }

    @Override
    public void run() {
        outsideListener.fragment.slideInAnimation.cancel();
        outsideListener.fragment.albumAdapter.setItems((List) null);
        outsideListener.fragment.footerView.setVisibility(View.GONE);
        outsideListener.fragment.loadAlbumDetail(outsideListener.fragment.prevAlbumId);
    }

}
