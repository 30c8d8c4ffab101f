/*
 * Logs a refund analytics event, then asks the detail activity to request a refund for the current
 * ticket's voucherId.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class DianpingRefundListener implements View.OnClickListener {
    final DianpingTicketDetailActivity activity;

    DianpingRefundListener(DianpingTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(activity, "我的电子券_团购电子券_点击退款", "我的电子券_团购电子券_点击退款");
        activity.requestRefund(activity.ticket.voucherId);
    }
}
