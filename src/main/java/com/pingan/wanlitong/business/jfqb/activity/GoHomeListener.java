/*
 * Failure-screen click handler that logs the view-order event and opens whatever screen the helper
 * resolves for the keyword home.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class GoHomeListener implements View.OnClickListener {
    final PayResultFailedActivity activity;

    GoHomeListener(PayResultFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAIL_VIEW_ORDER);
        Intent intent = RequestParamsBuilder.buildKeywordIntent(this.activity, "home");
        // The helper may return no intent, and then the tap does nothing beyond the logged event.
        if (intent != null) {
            this.activity.startActivity(intent);
        }
    }
}
