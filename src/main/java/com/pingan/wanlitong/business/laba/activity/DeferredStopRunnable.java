package com.pingan.wanlitong.business.laba.activity;

/**
 * Carries value into postWheelAction so the call can be posted to run later.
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
        this.activity.postWheelAction(this.value);
    }
}
