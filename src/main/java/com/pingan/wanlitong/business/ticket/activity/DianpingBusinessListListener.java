/*
 * Opens the business list screen for the detail activity's current ticket, passing the activity as
 * context and the ticket's productId.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.activity.BusinessListActivity;

class DianpingBusinessListListener implements View.OnClickListener {
    final DianpingTicketDetailActivity activity;

    DianpingBusinessListListener(DianpingTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BusinessListActivity.start(activity, activity.ticket.productId);
    }
}
