/*
 * Click handler on the failed-payment screen that logs the back-to-merchant event and returns to
 * home with the pay target through PayDisplayUtils.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;

class RepurchaseListener implements View.OnClickListener {
    final PayResultFailedActivity activity;

    RepurchaseListener(PayResultFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAIL_BACK_MERCHANT);
        PayDisplayUtils.startHomeWithPayTarget(this.activity);
    }
}
