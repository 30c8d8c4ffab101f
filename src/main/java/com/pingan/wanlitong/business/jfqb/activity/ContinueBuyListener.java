/*
 * Click handler on the payment success screen that logs the back-to-merchant event, then returns
 * to home with the pay target through PayDisplayUtils.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;

class ContinueBuyListener implements View.OnClickListener {
    final PayResultSuccessActivity activity;

    ContinueBuyListener(PayResultSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SUCCESS_BACK_MERCHANT);
        PayDisplayUtils.startHomeWithPayTarget(this.activity);
    }
}
