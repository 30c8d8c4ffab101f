/*
 * Android CountDownTimer that recomputes the seconds left before the product's end time on every
 * tick and posts a CountDownTextUpdater to the activity's handler. When the timer finishes it
 * posts a CountDownFinishUpdater instead. Views are touched only inside those posted runnables.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.os.CountDownTimer;

class ExchangeCountDownTimer extends CountDownTimer {

    long remainingSeconds;
    final long endMillis;
    final long startMillis;
    final ProductDetailsHandler handler;
    private final long millisInFuture;

    ExchangeCountDownTimer(ProductDetailsHandler handler, final long millisInFuture, long countDownInterval,
                           long endMillis, long startMillis) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
        this.millisInFuture = millisInFuture;
        // remainingSeconds starts from the end and start times and is recomputed on each tick from
        // the time elapsed according to millisUntilFinished.
        this.remainingSeconds = (endMillis - startMillis) / 1000L;
        this.endMillis = endMillis;
        this.startMillis = startMillis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is rounded to the nearest second by adding 500 ms. With end minus start at
        // 90061 s and 90059700 ms still to go, elapsed is 1300 ms, which rounds to 1 s and leaves
        // 90060 s, shown as 1 day, 1 hour, 1 minute and 0 seconds.
        this.remainingSeconds = (this.endMillis - this.startMillis) / 1000L
                - (this.millisInFuture - millisUntilFinished + 500L) / 1000L;
        long days = this.remainingSeconds / 86400L;
        long hours = (this.remainingSeconds - days * 24L * 60L * 60L) / 3600L;
        long minutes = (this.remainingSeconds - days * 24L * 60L * 60L - hours * 60L * 60L) / 60L;
        long seconds = this.remainingSeconds % 60L;
        handler.activity.handler.post(new CountDownTextUpdater(this, seconds, minutes, hours, days));
    }

    @Override
    public void onFinish() {
        this.handler.activity.handler.post(new CountDownFinishUpdater(this));
    }
}
