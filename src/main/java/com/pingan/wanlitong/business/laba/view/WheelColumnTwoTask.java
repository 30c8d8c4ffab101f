/*
 * Runnable that spins the WheelView's second wheel to a value fixed when the task is created, not
 * when it runs.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelColumnTwoTask implements Runnable{
    final WheelView wheelView;
    final int value;

    WheelColumnTwoTask(WheelView wheelView, int value) {
        this.wheelView = wheelView;
        this.value = value;
    }

    @Override
    public void run() {
        this.wheelView.secondWheel.spinTo(this.value);
    }
}
