/*
 * Countdown on the get-code button after an SMS is sent; each tick shows the whole seconds left,
 * for example 65400 ms as (65), and the finish makes the button clickable again.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.os.CountDownTimer;

class OtpCountDownTimer extends CountDownTimer {
    final OTPLoginNewActivity activity;

    OtpCountDownTimer(OTPLoginNewActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.obtainCodeButton.setText("(" + millisUntilFinished / 1000 + ")重新获取");
    }

    @Override
    public void onFinish() {
        activity.obtainCodeButton.setClickable(true);
        activity.obtainCodeButton.setText("重新获取");
    }
}
