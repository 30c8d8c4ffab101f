/*
 * Drives the label of PayVerifyActivity's message-code button while a code is pending: each tick
 * shows the seconds left in red, and when time runs out the button is enabled again with its
 * resend text and colour.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.os.CountDownTimer;
import android.text.Html;

import com.pingan.wanlitong.R;

class MsgCodeCountDownTimer extends CountDownTimer {

    final PayVerifyActivity activity;

    MsgCodeCountDownTimer(PayVerifyActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 45300 ms left shows as 45s.
        activity.msgCodeButton.setText(Html.fromHtml((millisUntilFinished / 1000) + "s后重发"));
        activity.msgCodeButton.setTextColor(activity
                .getResources().getColor(R.color.wlt_security_text_red));
    }

    @Override
    public void onFinish() {
        activity.msgCodeButton.setEnabled(true);
        activity.msgCodeButton.setText("重新获取");
        activity.msgCodeButton.setTextColor(activity.getResources().getColor(R.color.wlt_gesture_password_dark_red));
    }
}
