/*
 * Click handler on the failed-payment screen that logs the view-order event and opens the pay
 * target activity through PayDisplayUtils.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;

class ViewOrderListener implements View.OnClickListener {
    final PayResultFailedActivity activity;

    ViewOrderListener(PayResultFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAIL_VIEW_ORDER);
        PayDisplayUtils.startPayTargetActivity(this.activity);
    }
}
