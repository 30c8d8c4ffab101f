/*
 * Handles the back control on the chosen-album detail fragment by starting the all-albums activity
 * from the fragment's activity. The current screen is not finished here.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.business.buyah.activity.BuyAhAllAlbumsActivity;

class BuyahChosenAlbumDetailBackClick implements View.OnClickListener {
    final BuyahChosenAlbumDetailFragment fragment;

    BuyahChosenAlbumDetailBackClick(BuyahChosenAlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BuyAhAllAlbumsActivity.start(fragment.getActivity());
    }
}
