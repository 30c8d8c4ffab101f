/*
 * Handles the score-cash pay button: it records its tracking event and starts PayActivity with the
 * trimmed password and message code under request code 1, the code PayVerifyActivity checks in
 * onActivityResult.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class ScoreCashConfirmListener implements View.OnClickListener {

    final PayVerifyActivity activity;

    ScoreCashConfirmListener(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.JFQB_SCORE_CASH_PAY_CONFIRM);
        PayActivity.startForResult(activity, activity.passwordInput.getText().toString().trim(), activity.msgCodeInput.getText().toString().trim(), 1);
    }
}
