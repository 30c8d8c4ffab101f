/*
 * Confirm handler for fast pay: it logs the event and starts a PayModeRequest for the points
 * amount already stored in the PayState singleton.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayModeRequest;
import com.pingan.wanlitong.business.jfqb.pay.PayState;

class FastPayPayClickListener implements View.OnClickListener {
    final FastPayActivity activity;

    FastPayPayClickListener(FastPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAST_PAY_FAST_PAY);
        // No points are computed here, so PayState must hold the points before the tap.
        new PayModeRequest(this.activity).requestPayMode(PayState.INSTANCE.getPoints());
    }
}
