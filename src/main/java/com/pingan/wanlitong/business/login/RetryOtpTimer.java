/*
 * Countdown started by AbsSendOtpActivity.startCountdown. Each tick writes the remaining whole
 * seconds onto the send button, for example 59999 ms giving 59 after integer division. Finishing
 * sets canResend, makes the button clickable and relabels it.
 */
package com.pingan.wanlitong.business.login;

class RetryOtpTimer extends android.os.CountDownTimer {
    final AbsSendOtpActivity activity;

    RetryOtpTimer(AbsSendOtpActivity absSendOtpActivity, long millisInFuture, long countDownInterval) {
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
