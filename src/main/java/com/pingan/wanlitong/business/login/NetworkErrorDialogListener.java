/*
 * Confirm-button listener for the status 1020 dialog; its click handler takes no action.
 */
package com.pingan.wanlitong.business.login;

import android.view.View;

class NetworkErrorDialogListener implements View.OnClickListener {
    final AbsSendOtpActivity activity;

    NetworkErrorDialogListener(AbsSendOtpActivity absSendOtpActivity) {
        activity = absSendOtpActivity;
    }

    public void onClick(View v) {
    }
}
