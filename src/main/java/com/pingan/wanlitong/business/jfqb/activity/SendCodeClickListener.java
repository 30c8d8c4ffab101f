/*
 * Handler for the send-code button on the verify screen: it shows loading, asks
 * SecurityPasswordLoader to send a validation code, disables the button and logs which kind of
 * request this was.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;

class SendCodeClickListener implements View.OnClickListener {
    final PayVerifyActivity activity;

    SendCodeClickListener(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialogTools.showLoading();
        new SecurityPasswordLoader(this.activity).sendM2ValidateCode();
        this.activity.msgCodeButton.setEnabled(false);
        // The default pay type logs the fast-pay event; other types log first time or again
        // according to sendCount, which rises only after this check, so the first tap sees 0.
        if (this.activity.payType == this.activity.defaultPayType) {
            EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_FAST_PAY_GET_VERIFY_CODE);
        } else if (this.activity.sendCount == 0) {
            EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SCORE_CASH_PAY_OPT_FIRST_TIME);
        } else {
            EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SCORE_CASH_PAY_OPT_AGAIN);
        }
        this.activity.sendCount++;
    }
}
