/*
 * Countdown for the resend-code label on PayWithoutPwdActivity: each tick shows the remaining
 * whole seconds in red, and when it finishes the label is enabled again with a retry text and a
 * dark red color.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.os.CountDownTimer;
import android.text.Html;

import com.pingan.wanlitong.R;

class SendCodeCountDownTimer extends CountDownTimer {
    final PayWithoutPwdActivity activity;

    SendCodeCountDownTimer(PayWithoutPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms left shows as 59.
        activity.getMsgCodeText.setText(Html.fromHtml((millisUntilFinished / 1000) + "s后重发"));
        activity.getMsgCodeText.setTextColor(activity.getResources().getColor(R.color.wlt_security_text_red));
    }

    @Override
    public void onFinish() {
        // The label is enabled again only here, never in onTick.
        activity.getMsgCodeText.setEnabled(true);
        activity.getMsgCodeText.setText("重新获取");
        activity.getMsgCodeText.setTextColor(activity.getResources().getColor(R.color.wlt_gesture_password_dark_red));
    }
}
