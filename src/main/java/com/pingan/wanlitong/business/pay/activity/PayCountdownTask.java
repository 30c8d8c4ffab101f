/*
 * Timer task that drives the code countdown; each run decrements the activity's remaining seconds
 * and posts a label update through its handler.
 */
package com.pingan.wanlitong.business.pay.activity;

import java.util.TimerTask;

class PayCountdownTask extends TimerTask {

    final PayActivity activity;

    PayCountdownTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        activity.baseHandlers.post(new PayCountdownTickRunnable(this));
        // This step is posted after the tick, so the finish step replaces the zero-second label
        // with the plain button text.
        if (activity.countdownSeconds == 0) {
            activity.baseHandlers.post(new PayCountdownFinishRunnable(this));
        }
    }
}
