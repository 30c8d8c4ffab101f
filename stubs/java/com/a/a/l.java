// Stand-in for com.a.a.l, NineOldAndroids' ObjectAnimator under ProGuard's names (anydoor's obfuscated
// copy), handing on to the served ObjectAnimator: static a(target, property, values) ofFloat/ofInt,
// b(long) setDuration; the rest as in ad.
package com.a.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class l extends ad {
    l(ObjectAnimator animator) {
        super(animator);
    }

    public static l a(Object target, String propertyName, float... values) {
        return new l(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public static l a(Object target, String propertyName, int... values) {
        return new l(ObjectAnimator.ofInt(target, propertyName, values));
    }

    public l b(long duration) {
        animator.setDuration(duration);
        return this;
    }
}
