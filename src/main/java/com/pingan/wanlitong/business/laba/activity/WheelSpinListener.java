/*
 * Wheel callback that plays sound effect 4 each time the wheel settles and ignores the finished
 * event.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.pingan.wanlitong.business.laba.view.WheelView;

class WheelSpinListener implements WheelView.WheelListener {
    final LabaNewActivity activity;

    WheelSpinListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelFinished() {
    }

    @Override
    public void onWheelSettled() {
        this.activity.playSoundEffect(4, 0);
    }
}
