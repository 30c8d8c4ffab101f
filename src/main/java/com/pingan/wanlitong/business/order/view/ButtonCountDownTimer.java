/*
 * Drives a CountDownButton's countdown. Each tick rewrites its label with the rounded intervals
 * left and passes the tick to its listener, and finish re-enables it, restores the saved label and
 * notifies the listener.
 */
package com.pingan.wanlitong.business.order.view;

import android.os.CountDownTimer;

class ButtonCountDownTimer extends CountDownTimer {

    final CountDownButton button;

    /**
     * Divisor for the label, kept apart from the tick period passed to super;
     * startCountDownWithInterval passes the same value for both.
     */
    final long interval;

    ButtonCountDownTimer(CountDownButton button, long millisInFuture, long countDownInterval, long interval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.interval = interval;
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(button.savedText);
        if(button.listener != null) {
            button.listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(button.formatRemaining(millisUntilFinished, interval));
        if(button.listener != null) {
            button.listener.onTick(millisUntilFinished);
        }
    }
}
