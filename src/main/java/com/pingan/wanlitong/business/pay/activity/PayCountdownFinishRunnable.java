/*
 * Ends the verification-code countdown when posted through the activity's handler: it clears the
 * counting flag, cancels the activity's timer and turns the code button back into a clickable
 * black label.
 */
package com.pingan.wanlitong.business.pay.activity;

import com.pingan.wanlitong.R;

class PayCountdownFinishRunnable implements Runnable {

    final PayCountdownTask timerTask;

    PayCountdownFinishRunnable(PayCountdownTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.isCounting = false;
        timerTask.activity.countdownTimer.cancel();

            timerTask.activity.obtainCodeButton.setTextColor(timerTask.activity.getResources().getColor(R.color.textBlack));
            timerTask.activity.obtainCodeButton.setText("验证码");
            timerTask.activity.obtainCodeButton.setClickable(true);
    }
}
