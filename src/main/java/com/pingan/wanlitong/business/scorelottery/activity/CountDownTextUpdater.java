/*
 * Runnable that carries one countdown already split into days, hours, minutes and seconds.
 * ExchangeCountDownTimer builds one per tick and posts it, and run writes each part as plain
 * decimal text with no zero padding.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.widget.TextView;

import com.pingan.wanlitong.R;

class CountDownTextUpdater implements Runnable {

    /**
     * The four parts are fixed at construction, so each instance shows the snapshot from the tick
     * that created it.
     */
    final long seconds;
    final long minutes;
    final long hours;
    final long days;
    final ExchangeCountDownTimer timer;

    CountDownTextUpdater(ExchangeCountDownTimer timer, long seconds, long minutes, long hours, long days) {
        this.timer = timer;
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
        this.days = days;
    }

    @Override
    public void run() {
        ((TextView) this.timer.handler.activity.findViewById(R.id.secondValue)).setText(String.valueOf(this.seconds));
        ((TextView) this.timer.handler.activity.findViewById(R.id.minuteValue)).setText(String.valueOf(this.minutes));
        ((TextView) this.timer.handler.activity.findViewById(R.id.hourValue)).setText(String.valueOf(this.hours));
        ((TextView) this.timer.handler.activity.findViewById(R.id.dayValue)).setText(String.valueOf(this.days));
    }
}
