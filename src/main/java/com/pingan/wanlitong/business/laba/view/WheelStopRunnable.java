/*
 * Runnable that starts the wheel's third reel spinning.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelStopRunnable implements Runnable {
    final WheelView wheel;

    WheelStopRunnable(WheelView view) {
        wheel = view;
    }

    public void run() {
        wheel.thirdWheel.startSpinning();
    }
}
