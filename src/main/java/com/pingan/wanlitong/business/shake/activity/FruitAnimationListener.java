/*
 * Ties the end of one ShakeNewActivity animation to its reportPrizeSuccess; start and repeat
 * events are ignored.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.animation.Animation;

/**
 * 功  能：摇到积分后的动画结束，上报中奖并弹出结果
 */
class FruitAnimationListener implements Animation.AnimationListener {
    final ShakeNewActivity activity;

    FruitAnimationListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs on every end of the animation it is set on, so each end reports once.
        activity.reportPrizeSuccess();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
