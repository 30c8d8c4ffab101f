/*
 * Pay button handler for the points-and-cash screen: it turns the typed cash into points, stores
 * the points and the remaining cash in PayState, requests a pay mode and locks the button briefly.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import java.math.BigDecimal;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayModeRequest;
import com.pingan.wanlitong.business.jfqb.pay.PayState;

class PayClickListener implements View.OnClickListener {
    final PayScoreInputActivity activity;

    PayClickListener(PayScoreInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SCORE_CASH_PAY_PAY_SCORE_BUTTON);
        // BigDecimal keeps the product exact, so 12.34 at a rate of 100 gives 1234 points, and
        // longValue drops any fraction; non-numeric text throws NumberFormatException.
        PayState.INSTANCE.setPoints(BigDecimal.valueOf(Double.parseDouble(this.activity.cashInputEditText.getText().toString())).multiply(BigDecimal.valueOf(PayState.rate)).longValue());
        PayState.INSTANCE.setPointsAmount(Double.valueOf(this.activity.needCashView.getText().toString()).doubleValue());
        new PayModeRequest(this.activity).requestPayMode(PayState.INSTANCE.getPoints());
        // block repeated taps for two seconds
        v.setEnabled(false);
        v.postDelayed(new ReenableRunnable(this, v), 2000);
    }
}
