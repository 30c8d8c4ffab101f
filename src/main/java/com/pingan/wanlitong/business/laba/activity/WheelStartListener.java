package com.pingan.wanlitong.business.laba.activity;

import com.pingan.wanlitong.business.laba.view.WheelView;

/**
 * Wheel callback that plays sound effect 4 each time the wheel settles and takes no action when
 * the wheel finishes.
 */
class WheelStartListener implements WheelView.WheelListener {
    final LabaNewActivity activity;

    WheelStartListener(LabaNewActivity activity) {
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
