/*
 * Runnable that moves the wheel's first reel to the given slot with spinTo.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelAdjustRunnable implements Runnable {
    final WheelView wheel;
    final int position;

    WheelAdjustRunnable(WheelView view, int pos) {
        wheel = view;
        position = pos;
    }

    public void run() {
        wheel.firstWheel.spinTo(position);
    }
}
