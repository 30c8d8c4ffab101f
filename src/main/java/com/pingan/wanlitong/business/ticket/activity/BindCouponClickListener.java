/*
 * Sends whatever text the activity's couponCodeText view holds to bindCoupon on every click; this
 * listener does not check for empty input.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

class BindCouponClickListener implements View.OnClickListener {
    final BindElectronicCouponActivity activity;

    BindCouponClickListener(BindElectronicCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindCoupon(activity.couponCodeText.getText().toString());
    }
}
