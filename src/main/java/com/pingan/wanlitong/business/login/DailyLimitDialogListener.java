/*
 * Confirm-button listener for the dialog shown on status 0001; its click handler takes no action.
 */
package com.pingan.wanlitong.business.login;

import android.view.View;

class DailyLimitDialogListener implements View.OnClickListener {
    final AbsSendOtpActivity activity;

    DailyLimitDialogListener(AbsSendOtpActivity absSendOtpActivity) {
        activity = absSendOtpActivity;
    }

    public void onClick(View v) {
    }
}
