/*
 * Runs after the delay of a right swipe on the chosen-album detail screen. It cancels the
 * slide-out animation, clears the list by setting null items, hides the footer, and then loads the
 * detail for nextAlbumId as read at the time the task runs.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import java.util.List;

class ChosenAlbumDetailPreviousTask implements Runnable {

    final BuyahChosenAlbumDetailOutsideListener outsideListener;

    ChosenAlbumDetailPreviousTask(BuyahChosenAlbumDetailOutsideListener outsideListener) {
        this.outsideListener = outsideListener;
    }

    @Override
    public void run() {
        outsideListener.fragment.slideOutAnimation.cancel();
        outsideListener.fragment.albumAdapter.setItems((List) null);
        outsideListener.fragment.footerView.setVisibility(View.GONE);
        outsideListener.fragment.loadAlbumDetail(outsideListener.fragment.nextAlbumId);
    }

}
