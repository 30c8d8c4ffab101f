/*
 * Runnable that passes its position, speed and offset to the wheel's stopWheels call, always with
 * false as the last argument.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelSpinToRunnable implements Runnable {
    final WheelView wheel;
    final int position;
    final int speed;
    final int offset;

    WheelSpinToRunnable(WheelView view, int pos, int spd, int off) {
        wheel = view;
        position = pos;
        speed = spd;
        offset = off;
    }

    public void run() {
        wheel.stopWheels(position, speed, offset, false);
    }
}
