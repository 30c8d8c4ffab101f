/*
 * Countdown started by startCountdownFromInput. Each tick shows millisUntilFinished/1000 on the
 * button, dropping the remainder, so 1500 ms shows 1. Finishing sets canResend and makes the
 * button clickable again for another send.
 */
package com.pingan.wanlitong.business.login;

class SendOtpTimer extends android.os.CountDownTimer {
    final AbsSendOtpActivity activity;

    SendOtpTimer(AbsSendOtpActivity absSendOtpActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = absSendOtpActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendOtpButton.setText(millisUntilFinished/1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
            activity.canResend = true;
            activity.sendOtpButton.setClickable(true);
            activity.sendOtpButton.setText("重新获取");
        }
}
