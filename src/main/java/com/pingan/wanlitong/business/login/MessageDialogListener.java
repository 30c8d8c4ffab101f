/*
 * Confirm-button listener for dialogs that show the server's message text; its click handler takes
 * no action.
 */
package com.pingan.wanlitong.business.login;

import android.view.View;

class MessageDialogListener implements View.OnClickListener {
    final AbsSendOtpActivity activity;

    MessageDialogListener(AbsSendOtpActivity absSendOtpActivity) {
        activity = absSendOtpActivity;
    }

    public void onClick(View v) {
    }
}
