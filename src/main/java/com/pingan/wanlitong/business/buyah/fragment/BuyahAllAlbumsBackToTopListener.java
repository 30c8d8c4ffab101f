/*
 * Click handler for the all-albums back-to-top button: it jumps the fragment's album list straight
 * to its first row, without scrolling through it.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

class BuyahAllAlbumsBackToTopListener implements View.OnClickListener {
    final BuyahAllAlbumsFragment fragment;

    BuyahAllAlbumsBackToTopListener(BuyahAllAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.albumList.setSelection(0);
    }

}
