package com.pingan.wanlitong.business.laba.activity;

/**
 * Carries the wheel mode into spinByMode so the stop can be posted to run later.
 */
class DeferredStopRunnable implements Runnable {
    final LabaNewActivity activity;
    final int value;

    DeferredStopRunnable(LabaNewActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        this.activity.spinByMode(this.value);
    }
}
