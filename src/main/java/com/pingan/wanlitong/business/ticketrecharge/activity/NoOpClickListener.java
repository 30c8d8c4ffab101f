/*
 * Click listener whose handler does nothing; attaching it still makes the view clickable, so taps
 * are consumed without effect.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final QRScanResultActivity owner;

    NoOpClickListener(final QRScanResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
