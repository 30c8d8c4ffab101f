/*
 * Chains one animation into the next. When the animation it listens to ends, it reveals the four
 * cloud images and the sunshine image, starts their sky animations, and then calls the activity's
 * startShakeAnimations. Only onAnimationEnd does any work.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 功  能：摇一摇逻辑控制相关
 */
class ShakeAnimationListener implements Animation.AnimationListener {
    final ShakeNewActivity activity;

    ShakeAnimationListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The images are made visible before their animations start, so the motion is actually
        // drawn.
        activity.cloudImage1.setVisibility(View.VISIBLE);
        activity.cloudImage2.setVisibility(View.VISIBLE);
        activity.cloudImage3.setVisibility(View.VISIBLE);
        activity.cloudImage4.setVisibility(View.VISIBLE);
        activity.sunshineImage.setVisibility(View.VISIBLE);
        // All four clouds are driven by the single shared skyMoveAnim object, while the sunshine
        // uses the separate skyAlphaAnim.
        activity.cloudImage1.startAnimation(activity.skyMoveAnim);
        activity.cloudImage2.startAnimation(activity.skyMoveAnim);
        activity.cloudImage3.startAnimation(activity.skyMoveAnim);
        activity.cloudImage4.startAnimation(activity.skyMoveAnim);
        activity.sunshineImage.startAnimation(activity.skyAlphaAnim);
        activity.startShakeAnimations();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 此方法不需要
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 此方法不需要
    }
}
