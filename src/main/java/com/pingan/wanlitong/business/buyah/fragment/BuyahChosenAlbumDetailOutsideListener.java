/*
 * Reacts to horizontal swipes on the chosen-album detail screen by moving to a neighbouring album.
 * A swipe is ignored when the target id equals the string "0". Otherwise the list plays a slide
 * animation, the target id is appended to albumIdHistory and passed to pushRecentAlbum, and
 * currentAlbumId switches to it at once. A task posted 500 ms later then clears the list and loads
 * that album's detail.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.business.buyah.view.BuyahOutsideRL;

class BuyahChosenAlbumDetailOutsideListener implements BuyahOutsideRL.ScrollDetecListener {
    final BuyahChosenAlbumDetailFragment fragment;

    BuyahChosenAlbumDetailOutsideListener(BuyahChosenAlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeRight() {
        if (!"0".equals(fragment.nextAlbumId)) {
            fragment.albumListView.setAnimation(fragment.slideOutAnimation);
            fragment.albumListView.startAnimation(fragment.slideOutAnimation);
            fragment.albumIdHistory.add(fragment.nextAlbumId);
            fragment.pushRecentAlbum(fragment.nextAlbumId);
            // The 500 ms delay gives the slide animation time to play before the list content is
            // cleared and reloaded.
            fragment.albumListView.postDelayed(new ChosenAlbumDetailPreviousTask(this), 500);
            fragment.currentAlbumId = fragment.nextAlbumId;
        }
    }

    @Override
    public void onSwipeLeft() {
        if (!"0".equals(fragment.prevAlbumId)) {
            fragment.albumListView.setAnimation(fragment.slideInAnimation);
            fragment.albumListView.startAnimation(fragment.slideInAnimation);
            fragment.albumIdHistory.add(fragment.prevAlbumId);
            fragment.pushRecentAlbum(fragment.prevAlbumId);
            // A left swipe targets prevAlbumId, and the task posted here loads that same id.
            fragment.albumListView.postDelayed(new ChosenAlbumDetailNextTask(this), 500);
            fragment.currentAlbumId = fragment.prevAlbumId;
        }
    }

}
