/*
 * Chains two animations. When the animation it listens to ends, it starts the stored animation on
 * progressBar and shows the progress bar and the xpImg and coinImg images.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.View;
import android.view.animation.Animation;

import com.pingan.wanlitong.R;

class RewardAnimationListener implements Animation.AnimationListener {
    final LabaNewActivity activity;
    final Animation animation;

    RewardAnimationListener(LabaNewActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // The bar and both images become visible only here, after the first animation ends; the
        // start and repeat callbacks do nothing.
        this.activity.progressBar.startAnimation(this.animation);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.xpImg).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.coinImg).setVisibility(View.VISIBLE);
    }
}
