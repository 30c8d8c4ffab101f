/*
 * Selects tab 1 of the coupon list activity on click; the sibling second-tab listener passes 2.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

class ElectronicCouponFirstTabListener implements View.OnClickListener {
    final ElectronicCouponListActivity activity;

    ElectronicCouponFirstTabListener(ElectronicCouponListActivity activity) {
        this.activity = activity;
    }

    /**选择第一个tab*/
    @Override
    public void onClick(View v) {
        activity.selectTab(1);
    }
}
