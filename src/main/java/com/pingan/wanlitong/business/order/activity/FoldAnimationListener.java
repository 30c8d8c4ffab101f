package com.pingan.wanlitong.business.order.activity;

import android.view.animation.Animation;

/**
 * Lets the fold row be tapped again once the arrow's fold rotation has ended.
 */
class FoldAnimationListener implements Animation.AnimationListener {

    final AirTicketDetailToggleListener toggleListener;

    FoldAnimationListener(AirTicketDetailToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toggleListener.activity.foldLayout.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
