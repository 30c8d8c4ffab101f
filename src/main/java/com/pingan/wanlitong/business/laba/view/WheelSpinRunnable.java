/*
 * Runnable that starts the wheel's second reel spinning.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelSpinRunnable implements Runnable {
    final WheelView wheel;

    WheelSpinRunnable(WheelView view) {
        wheel = view;
    }

    public void run() {
        wheel.secondWheel.startSpinning();
    }
}
