/*
 * Keeps the activity's originalAmount in step with the cash edit text by parsing the text as a
 * double after each change, and logs an analytics event on the first change only.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class CashTextWatcher implements TextWatcher {
    final PayScoreInputActivity activity;

    CashTextWatcher(PayScoreInputActivity activity) {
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
        try {
            // payModeIndex acts only as a counter here: the event fires while it is 0, and every
            // later change raises it.
            if (this.activity.payModeIndex == 0) {
                EventTracker.trackCustomEvent(this.activity, TrackingEvent.JFQB_SCORE_CASH_PAY_INPUT);
            }
            this.activity.payModeIndex++;
            String input = this.activity.cashInputEditText.getText().toString();
            if (TextUtils.isEmpty(input)) {
                this.activity.originalAmount = 0.0d;
            } else {
                // A leading or trailing dot is padded so the text parses, e.g. ".5" becomes "0.5"
                // and "12." becomes "12.0"; only one side is padded per change.
                if (".".equals(String.valueOf(input.charAt(0)))) {
                    input = "0" + input;
                } else if (".".equals(String.valueOf(input.charAt(input.length() - 1)))) {
                    input = input + "0";
                }
                this.activity.originalAmount = Double.parseDouble(input);
            }
        } catch (Exception e) {
            // Text that still fails to parse lands here and leaves originalAmount at its last
            // value.
            e.printStackTrace();
        }
    }
}
