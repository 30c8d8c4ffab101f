// Stand-in for com.a.a.ad, NineOldAndroids' ValueAnimator under ProGuard's names (anydoor's obfuscated
// copy), handing on to the served ValueAnimator: static b(values) ofFloat/ofInt, c(long) setDuration,
// a(b) addUpdateListener, a(int) setRepeatCount, b(int) setRepeatMode, m() getAnimatedValue,
// n() removeAllUpdateListeners, a(Interpolator), a(TypeEvaluator).
package com.a.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class ad extends a {
    /** ValueAnimator.AnimatorUpdateListener; the listener receives this wrapper. */
    public interface b {
        void onAnimationUpdate(ad animation);
    }

    final ValueAnimator animator;

    protected ad(ValueAnimator animator) {
        super(animator);
        this.animator = animator;
    }

    public static ad b(float... values) {
        return new ad(ValueAnimator.ofFloat(values));
    }

    public static ad b(int... values) {
        return new ad(ValueAnimator.ofInt(values));
    }

    public ad c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a(final b listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(ad.this);
            }
        });
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void a(TypeEvaluator evaluator) {
        animator.setEvaluator(evaluator);
    }

    public void a(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void b(int repeatMode) {
        animator.setRepeatMode(repeatMode);
    }

    public Object m() {
        return animator.getAnimatedValue();
    }

    public void n() {
        animator.removeAllUpdateListeners();
    }
}
