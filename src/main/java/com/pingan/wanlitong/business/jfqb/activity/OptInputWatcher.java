/*
 * Watches the field it is attached to, passwordInput in PayVerifyActivity, and keeps the confirm
 * or pay button's enabled state in step with the inputs. The first change records one tracking
 * event chosen by pay type, and every change increments the activity's optInputCount. Which inputs
 * must be non-blank depends on whether points are selected in PayState.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.jfqb.pay.PayState;

class OptInputWatcher implements TextWatcher {

    final PayVerifyActivity activity;

    OptInputWatcher(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // optInputCount lives on the activity and is only increased here, so the event fires once
        // per activity instance.
        if (activity.optInputCount == 0) {
            if (activity.payType == activity.defaultPayType) {
                EventTracker.trackCustomEvent(activity, TrackingEvent.JFQB_FAST_PAY_OPT_INPUT);
            } else {
                EventTracker.trackCustomEvent(activity, TrackingEvent.JFQB_SCORE_CASH_PAY_OPT_INPUT);
            }
        }
        activity.optInputCount++;

        if (PayState.INSTANCE.isPointsSelected()) {
            // With points selected both trimmed fields must be non-empty; for example, a password
            // of only spaces keeps the button disabled. Otherwise only the password is checked.
            if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim()) || TextUtils.isEmpty(activity.msgCodeInput.getText().toString().trim())) {
                activity.setConfirmEnabled(false);
            } else {
                activity.setConfirmEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
                activity.setConfirmEnabled(false);
            } else {
                activity.setConfirmEnabled(true);
            }
        }
    }
}
