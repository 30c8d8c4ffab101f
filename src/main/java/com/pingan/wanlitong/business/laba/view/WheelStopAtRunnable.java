/*
 * Runnable that stops the wheel's second reel on the given slot with stopAt.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelStopAtRunnable implements Runnable {
    final WheelView wheel;
    final int position;

    WheelStopAtRunnable(WheelView view, int pos) {
        wheel = view;
        position = pos;
    }

    public void run() {
        wheel.secondWheel.stopAt(position);
    }
}
