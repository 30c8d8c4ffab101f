/*
 * Turns the end of the radar sweep animation into a call to RadarActivity.openRadarPage(). Start
 * and repeat events are ignored.
 */
package com.pingan.wanlitong.business.radar.activity;

import android.view.animation.Animation;

class RadarAnimationListener implements Animation.AnimationListener {

    final RadarActivity activity;

    RadarAnimationListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.openRadarPage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
