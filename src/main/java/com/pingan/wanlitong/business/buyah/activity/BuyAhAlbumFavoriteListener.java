/*
 * Receives the album title and share URL from the favorite product fragment, stores both on the
 * album detail activity for later use, and shows the title in the activity's title bar.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;

class BuyAhAlbumFavoriteListener implements FavoriteProductFragment.AlbumInfoListener {
    final BuyAhAlbumDetailActivity activity;

    BuyAhAlbumFavoriteListener(BuyAhAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumInfo(String title, String shareUrl) {
        activity.title = title;
        activity.shareUrl = shareUrl;
        activity.titleBar.setTitle(activity.title);
    }
}
