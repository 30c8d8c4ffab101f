/*
 * A listener whose three callbacks are all empty, so the animation it is set on triggers nothing
 * in ShakeNewActivity when it starts, repeats or ends.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.animation.Animation;

/**
 * 功  能：摇树动画；摇奖结果返回时由deliver停止
 */
class TreeShakeAnimationListener implements Animation.AnimationListener {
    final ShakeNewActivity activity;

    TreeShakeAnimationListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    /**
     * Ending runs no follow-up step.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
