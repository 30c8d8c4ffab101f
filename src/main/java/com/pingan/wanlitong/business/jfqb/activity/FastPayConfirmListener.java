/*
 * Handles the one-key pay confirm button: it records a tracking event, then passes the trimmed
 * password and message code to PayActivity under request code 1, the code
 * PayVerifyActivity.onActivityResult checks before showing its result toast.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class FastPayConfirmListener implements View.OnClickListener {

    final PayVerifyActivity activity;

    FastPayConfirmListener(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackCustomEvent(activity, TrackingEvent.JFQB_FAST_PAY_CONFIRM);
        String pwd = activity.passwordInput.getText().toString().trim();
        String msgCode = activity.msgCodeInput.getText().toString().trim();
        PayActivity.startForResult(activity, pwd, msgCode, 1);
    }
}
