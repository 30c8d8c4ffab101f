// Stand-in for com.c.a.c, NineOldAndroids' AnimatorSet under ProGuard's names (the second obfuscated copy inside the anydoor SDK),
// handing on to the served AnimatorSet: a(animator) play, whose builder has a(animator) with and
// b(animator) before.
package com.c.a;

import com.nineoldandroids.animation.AnimatorSet;

public class c extends a {
    final AnimatorSet set;

    public c() {
        this(new AnimatorSet());
    }

    private c(AnimatorSet set) {
        super(set);
        this.set = set;
    }

    public Builder a(a animator) {
        return new Builder(set.play(animator.real));
    }

    public static class Builder {
        final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder a(a animator) {
            builder.with(animator.real);
            return this;
        }

        public Builder b(a animator) {
            builder.before(animator.real);
            return this;
        }
    }
}
