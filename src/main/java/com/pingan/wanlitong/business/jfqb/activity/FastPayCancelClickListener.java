/*
 * Cancel handler for the fast-pay screen: it logs the cancel event, then finishes the activity,
 * returning the user to the screen beneath it.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class FastPayCancelClickListener implements View.OnClickListener {
    final FastPayActivity activity;

    FastPayCancelClickListener(FastPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAST_PAY_CANCEL);
        this.activity.finish();
    }
}
