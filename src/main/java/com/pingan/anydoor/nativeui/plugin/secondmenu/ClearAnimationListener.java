/*
 * Animation listener that, when an animation ends, clears the animation from the view it was built
 * with; start and repeat events do nothing.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.view.View;
import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {

    private View animatedView;

    ClearAnimationListener(View view) {
        this.animatedView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Detaches the finished animation from the view, so the view no longer holds it.
        animatedView.clearAnimation();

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
