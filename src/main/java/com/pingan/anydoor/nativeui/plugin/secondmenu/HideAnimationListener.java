/*
 * Animation listener that, when an animation ends, first clears the animation from its view and
 * then notifies an optional AnimationEndCallback; start and repeat events do nothing.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 动画结束时的处理
 *
 */
final class HideAnimationListener implements Animation.AnimationListener {

    private View view;
    private AnimationEndCallback callback;
    //搭载的ViewGroup
    @SuppressWarnings("unused")
    private ViewGroup group; 
    @SuppressWarnings("unused")
    private boolean hideOnEnd; 

    /**
     * Only view and callback are read later, in onAnimationEnd.
     */
    HideAnimationListener(View view, AnimationEndCallback callback, ViewGroup group,
            boolean hideOnEnd) {
        this.view = view;
        this.callback = callback;
        this.group = group;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing comes before the callback, so the callback already sees the view without its
        // finished animation.
        view.clearAnimation();

        // Run callback
        if (callback != null) {
            callback.onAnimationFinished();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Nothing to do here
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Nothing to do here
    }
}
