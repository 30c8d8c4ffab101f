/*
 * Click handler on the chosen-album detail screen that opens the all-albums screen, started from
 * the fragment's current activity.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.business.buyah.activity.BuyAhAllAlbumsActivity;

class BuyahChosenAlbumDetailAllAlbumsClick implements View.OnClickListener {
    final BuyahChosenAlbumDetailFragment fragment;

    BuyahChosenAlbumDetailAllAlbumsClick(BuyahChosenAlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BuyAhAllAlbumsActivity.start(fragment.getActivity());
    }
}
