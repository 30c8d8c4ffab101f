/*
 * Runnable that stops the wheel's third reel on the given slot with stopAt.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelStopAtAltRunnable implements Runnable {
    final WheelView wheel;
    final int position;

    WheelStopAtAltRunnable(WheelView view, int pos) {
        wheel = view;
        position = pos;
    }

    public void run() {
        wheel.thirdWheel.stopAt(position);
    }
}
