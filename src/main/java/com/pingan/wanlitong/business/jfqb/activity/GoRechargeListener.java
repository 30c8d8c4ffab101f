/*
 * Click handler on the failed-payment screen that logs the back-to-merchant event and sends the
 * user to charge by coupon through PayDisplayUtils.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;

class GoRechargeListener implements View.OnClickListener {
    final PayResultFailedActivity activity;

    GoRechargeListener(PayResultFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAIL_BACK_MERCHANT);
        PayDisplayUtils.startChargeByCoupon(this.activity);
    }
}
