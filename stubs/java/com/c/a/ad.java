// Stand-in for com.c.a.ad, NineOldAndroids' ValueAnimator under ProGuard's names (the second obfuscated
// copy inside the anydoor SDK): the first copy's stand-in, com.a.a.ad, with this copy's update listener.
package com.c.a;

import com.nineoldandroids.animation.ValueAnimator;

public class ad extends com.a.a.ad {
    /** ValueAnimator.AnimatorUpdateListener; the listener receives this wrapper. */
    public interface b {
        void onAnimationUpdate(ad animation);
    }

    ad(ValueAnimator animator) {
        super(animator);
    }

    public void a(final b listener) {
        a(new com.a.a.ad.b() {
            @Override
            public void onAnimationUpdate(com.a.a.ad animation) {
                listener.onAnimationUpdate(ad.this);
            }
        });
    }
}
