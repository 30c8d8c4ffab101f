/*
 * Drives the resend-code label on BindYztOtpActivity, showing the seconds left on each tick and
 * making the label clickable again when the countdown ends.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.os.CountDownTimer;

class OtpCountDownTimer extends CountDownTimer {
    final BindYztOtpActivity activity;
    OtpCountDownTimer(BindYztOtpActivity activity, long millisInFuture, long interval) {
        super(millisInFuture, interval);

        this.activity = activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows as (59).
        activity.obtainCodeView.setText("("+millisUntilFinished/1000+")重新获取");
    }
    @Override
    public void onFinish() {
        activity.obtainCodeView.setClickable(true);
        activity.obtainCodeView.setText("重新获取");
    }
}
