// Stand-in for com.c.a.a, NineOldAndroids' Animator under ProGuard's names (the second obfuscated copy inside the
// anydoor SDK). It hands on to the served com.nineoldandroids.animation.Animator that it wraps:
// a() start, b() end, c() cancel, d() isRunning, g() removeAllListeners, a(a_2) addListener.
package com.c.a;

import com.nineoldandroids.animation.Animator;

public abstract class a {
    /** Animator.AnimatorListener; the listener receives this wrapper. */
    public interface a_2 {
        void onAnimationStart(a animation);

        void onAnimationEnd(a animation);

        void onAnimationCancel(a animation);

        void onAnimationRepeat(a animation);
    }

    final Animator real;

    a(Animator real) {
        this.real = real;
    }

    public void a() {
        real.start();
    }

    public void b() {
        real.end();
    }

    public void c() {
        real.cancel();
    }

    public boolean d() {
        return real.isRunning();
    }

    public void g() {
        real.removeAllListeners();
    }

    public void a(final a_2 listener) {
        real.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(a.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(a.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(a.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(a.this);
            }
        });
    }
}
