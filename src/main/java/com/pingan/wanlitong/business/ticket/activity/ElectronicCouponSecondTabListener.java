/*
 * Selects tab 2 of the coupon list activity on click, matching the first-tab listener, which
 * passes 1.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

class ElectronicCouponSecondTabListener implements View.OnClickListener {
    final ElectronicCouponListActivity activity;

    ElectronicCouponSecondTabListener(ElectronicCouponListActivity activity) {
        this.activity = activity;
    }

    /**选择第二个tab*/
    @Override
    public void onClick(View v) {
        activity.selectTab(2);
    }
}
