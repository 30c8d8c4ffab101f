/*
 * Launches the deal detail screen for the current ticket's productId, which is read from the
 * activity at click time rather than at construction.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingDealDetailActivity;

class DianpingDealDetailListener implements View.OnClickListener {
    final DianpingTicketDetailActivity activity;

    DianpingDealDetailListener(DianpingTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DianPingDealDetailActivity.launch(activity, activity.ticket.productId);
    }
}
