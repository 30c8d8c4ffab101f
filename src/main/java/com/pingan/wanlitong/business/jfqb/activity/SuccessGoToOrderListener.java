/*
 * Click handler on the payment success screen that logs the view-order event and opens the pay
 * target activity through PayDisplayUtils.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;

class SuccessGoToOrderListener implements View.OnClickListener {
    final PayResultSuccessActivity activity;

    SuccessGoToOrderListener(PayResultSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SUCCESS_VIEW_ORDER);
        PayDisplayUtils.startPayTargetActivity(this.activity);
    }
}
