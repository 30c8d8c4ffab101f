// Stand-in for com.c.a.l, NineOldAndroids' ObjectAnimator under ProGuard's names (the second obfuscated
// copy inside the anydoor SDK), handing on to the served ObjectAnimator: static a(target, property, values)
// ofFloat, b(long) setDuration; the rest as in ad.
package com.c.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class l extends ad {
    l(ObjectAnimator animator) {
        super(animator);
    }

    public static l a(Object target, String propertyName, float... values) {
        return new l(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public l b(long duration) {
        c(duration);
        return this;
    }
}
