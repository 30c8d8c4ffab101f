/*
 * Handles the close icon of PayVerifyActivity: it records a cancel event for one-key pay when
 * payType is the default and for score-cash pay otherwise, then finishes the activity.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class PayVerifyCancelListener implements View.OnClickListener {

    final PayVerifyActivity activity;

    PayVerifyCancelListener(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.payType == activity.defaultPayType) {
            EventTracker.trackCustomEvent(activity, TrackingEvent.JFQB_FAST_PAY_VERIFY_CANCEL);
        } else {
            EventTracker.trackCustomEvent(activity, TrackingEvent.JFQB_SCORE_CASH_PAY_VERIFY_CANCEL);
        }

        activity.finish();
    }
}
