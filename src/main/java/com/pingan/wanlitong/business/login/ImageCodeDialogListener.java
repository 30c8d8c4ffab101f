/*
 * Confirm-button listener for the status 1003 dialog; a click disables the activity's send button
 * through setEnabled rather than setClickable.
 */
package com.pingan.wanlitong.business.login;

import android.view.View;

class ImageCodeDialogListener implements View.OnClickListener {
    final AbsSendOtpActivity activity;

    ImageCodeDialogListener(AbsSendOtpActivity absSendOtpActivity) {
        activity = absSendOtpActivity; }

    public void onClick(View v) {
        activity.sendOtpButton.setEnabled(false);
    }
}
