/*
 * When the animation it listens to ends, reveals the activity's landscapeView and starts
 * translateAnim on it; start and repeat are ignored.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 功  能：树长出后，地面从下方升起
 */
class SkyAnimationListener implements Animation.AnimationListener {
    final ShakeNewActivity activity;

    SkyAnimationListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is made visible first, so the translation that follows can be seen.
        activity.landscapeView.setVisibility(View.VISIBLE);
        activity.landscapeView.startAnimation(activity.translateAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
