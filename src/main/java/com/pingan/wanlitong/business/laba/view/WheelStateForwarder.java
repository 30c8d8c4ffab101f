/*
 * Reel state listener that passes a reel's spin start on to the wheel listener's onWheelFinished
 * and its spin end on to onWheelSettled, when a wheel listener is set.
 */
package com.pingan.wanlitong.business.laba.view;

class WheelStateForwarder implements GameEngine.OnWheelStateChangedListener {
    final WheelView wheel;

    WheelStateForwarder(WheelView view) {
        wheel = view;
    }

    public void onSpinStart() {
        if (wheel.wheelStateListener != null) {
            wheel.wheelStateListener.onWheelFinished();
        }
    }

    public void onSpinEnd() {
        if (wheel.wheelStateListener != null) {
            wheel.wheelStateListener.onWheelSettled();
        }
    }
}
