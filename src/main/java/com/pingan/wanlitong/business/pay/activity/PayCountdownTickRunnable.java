/*
 * Shows the remaining seconds on the code button during the countdown and makes the button
 * unclickable until the finish step re-enables it.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.text.Html;

import com.pingan.wanlitong.R;

class PayCountdownTickRunnable implements Runnable {

    final PayCountdownTask timerTask;

    PayCountdownTickRunnable(PayCountdownTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // The HTML font colour and the text colour set on the next line both mark the button as
        // counting.
        timerTask.activity.obtainCodeButton.setText(Html.fromHtml("<font color='#439052'>" + timerTask.activity.countdownSeconds + "秒</font>"));
        timerTask.activity.obtainCodeButton.setTextColor(timerTask.activity.getResources().getColor(R.color.textGreen));
        timerTask.activity.obtainCodeButton.setClickable(false);
    }
}
