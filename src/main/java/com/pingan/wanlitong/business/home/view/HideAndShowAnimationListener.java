/*
 * Chains two scale animations across two views. When the watched animation ends, fromView is
 * hidden but keeps its layout space, toView is shown, and the stored animation starts on toView.
 * Start and repeat events do nothing.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class HideAndShowAnimationListener implements Animation.AnimationListener {
    final View fromView;
    final View toView;
    final ScaleAnimation animation;
    final HomeTabPageIndicator indicator;

    HideAndShowAnimationListener(HomeTabPageIndicator indicator, View fromView, View toView, ScaleAnimation animation) {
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
        // This starts the stored field animation, not the callback parameter of the same name, so
        // toView runs the second stage.
        this.toView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
