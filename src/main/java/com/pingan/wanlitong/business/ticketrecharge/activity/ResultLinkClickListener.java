/*
 * Hands the link fixed at construction to the owner's openLink when clicked, so each link view
 * needs its own listener instance.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;

/**
 * 扫码结果链接点击触发Listener
 */
class ResultLinkClickListener implements View.OnClickListener {
    final QRScanResultActivity owner;

    final String url;

    ResultLinkClickListener(final QRScanResultActivity owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        owner.openLink(url);
    }

}
