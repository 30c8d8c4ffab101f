/*
 * Moves the user from fast pay to the points-and-cash input screen: it logs the change event and
 * starts PayScoreInputActivity with the current order detail.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class FastPayChangeClickListener implements View.OnClickListener {
    final FastPayActivity activity;

    FastPayChangeClickListener(FastPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAST_PAY_CHANGE);
        Intent intent = new Intent(this.activity, PayScoreInputActivity.class);
        // The order detail travels under the key orderPayDetail, and the fast-pay activity stays
        // open below the new screen.
        intent.putExtra("orderPayDetail", this.activity.orderPayDetail);
        this.activity.startActivity(intent);
    }
}
