/*
 * Runnable posted when the exchange countdown ends. It writes 0 into the day, hour, minute and
 * second views of the activity reached through the timer's handler, then makes the exchange button
 * unclickable and gives it the gray selector background.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.widget.TextView;

import com.pingan.wanlitong.R;

class CountDownFinishUpdater implements Runnable {

    final ExchangeCountDownTimer timer;

    CountDownFinishUpdater(ExchangeCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        ((TextView) this.timer.handler.activity.findViewById(R.id.secondValue)).setText(String.valueOf(0));
        ((TextView) this.timer.handler.activity.findViewById(R.id.minuteValue)).setText(String.valueOf(0));
        ((TextView) this.timer.handler.activity.findViewById(R.id.hourValue)).setText(String.valueOf(0));
        ((TextView) this.timer.handler.activity.findViewById(R.id.dayValue)).setText(String.valueOf(0));
        // Only clickability and the background change here; the button's enabled state is left as
        // it was.
        this.timer.handler.activity.findViewById(R.id.btnExchange).setClickable(false);
        this.timer.handler.activity.findViewById(R.id.btnExchange).setBackgroundResource(R.drawable.btn_gray_selector);
    }
}
