/*
 * Passes every click to the coupon list activity's toggleSelector; the listener keeps no state of
 * its own.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

class ElectronicCouponRefreshListener implements View.OnClickListener {
    final ElectronicCouponListActivity activity;

    ElectronicCouponRefreshListener(ElectronicCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelector();
    }
}
