/*
 * Swaps two views in two steps. When the watched animation ends, fromView becomes INVISIBLE and
 * keeps its layout space, toView becomes VISIBLE, and the stored scale animation starts on toView.
 * Its callbacks behave the same as HideAndShowAnimationListener's.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class SwapViewAnimationListener implements Animation.AnimationListener {
    final View fromView;
    final View toView;
    final ScaleAnimation animation;
    final HomeTabPageIndicator indicator;

    SwapViewAnimationListener(HomeTabPageIndicator indicator, View fromView, View toView, ScaleAnimation animation) {
        this.indicator = indicator;
        this.fromView = fromView;
        this.toView = toView;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fromView.setVisibility(View.INVISIBLE);
        this.toView.setVisibility(View.VISIBLE);
        this.toView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
