/*
 * Cash-type list handler that logs the select-cash event and opens the pay screen for the gateway
 * at the tapped position.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayState;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PayCashTypeSelectActivity activity;

    PayTypeItemClickListener(PayCashTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SCORE_CASH_PAY_SELECT_CASH);
        // The position indexes PayState's gate list directly, so the list must be shown in that
        // same order.
        PayActivity.startWithGateId(this.activity, PayState.INSTANCE.getGateList().get(pos).getGateId());
    }
}
