/*
 * Posted work that starts the given animation on the activity's inputLayout, so the start can be
 * delayed or run on the view's thread.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.animation.Animation;

class StartAnimationRunnable implements Runnable {
    final LabaNewActivity activity;
    final Animation animation;

    StartAnimationRunnable(LabaNewActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        this.activity.inputLayout.startAnimation(this.animation);
    }
}
