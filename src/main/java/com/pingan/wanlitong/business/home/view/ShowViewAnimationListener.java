/*
 * Second stage of a show animation. When the watched animation ends, view is made visible and the
 * stored scale animation starts on it, so the view appears just as its own animation begins.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ShowViewAnimationListener implements Animation.AnimationListener {
    final View view;
    final ScaleAnimation animation;
    final HomeTabPageIndicator indicator;

    ShowViewAnimationListener(HomeTabPageIndicator indicator, View view, ScaleAnimation animation) {
        this.indicator = indicator;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set first because Android does not draw an invisible view, so its
        // animation would not be seen.
        this.view.setVisibility(View.VISIBLE);
        this.view.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
