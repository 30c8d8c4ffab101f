/*
 * Runnable that spins the WheelView's first wheel to a value fixed when the task is created, not
 * when it runs.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelColumnOneTask implements Runnable{
    final WheelView wheelView;
    final int value;

    WheelColumnOneTask(WheelView wheelView, int value) {
        this.wheelView = wheelView;
        this.value = value;
    }

    @Override
    public void run() {
        this.wheelView.firstWheel.spinTo(this.value);
    }
}
