// Stand-in for com.animation.timing.AnimationClock, NineOldAndroids' ValueAnimator frame clock under another
// name: setFrameDelay hands on to the served ValueAnimator.
package com.animation.timing;

import com.nineoldandroids.animation.ValueAnimator;

public final class AnimationClock {
    public static void setFrameDelay(long frameDelay) {
        ValueAnimator.setFrameDelay(frameDelay);
    }
}
